package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.schedule.task.SchedulingException;
import edu.renmefen.si.core.services.schedule.task.TaskT;
import edu.renmefen.si.core.services.schedule.task.TaskTSchedule;

/**
 * RouteMovementSchedule is a RouteSegmentTask schedule.
 * 
 */
public class RouteMovementSchedule extends TaskTSchedule<RouteMovement> {
  public RouteMovementSchedule(String name) {
    super(name);
  }

  /**
   * Both adders pass through addTask, so the schedule's own checks apply to each new segment.
   */
  public void addRouteSegment(RouteSegmentTask segment) throws SchedulingException {
    addTask(segment);
  }

  public void addSegment(TWindow tw, RouteMovement movement) throws SchedulingException {
    addTask(new RouteSegmentTask(tw, movement));
  }

  /**
   * Returns the body-fixed (BCF) position at a time.
   * 
   * @param t time of request
   * @return position or null if time outside of track interval
   */
  public VecXYZ getBCFPosition(double t) {
    // Unlike RouteModelBase, this gives null outside the schedule instead of clamping to the first
    // or last position.
    TaskT<RouteMovement> task = findContainEQ(t);
    if (task != null)
      return task.getValue().getBCFPosition(t);
    return null;
  }
}
