/*
 * Joins a scheduled time window to a route movement so one object serves both as a schedule task
 * and as a route segment. Every route query is forwarded unchanged to the held movement; the
 * window is used only on the task side, through the superclass.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.scibox.core.definition.models.route.RouteSegment;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.schedule.task.TaskT;

/**
 * RouteSegmentTask represents a RouteSegment as the task within the schedule.
 * 
 */
public class RouteSegmentTask extends TaskT<RouteMovement> implements RouteSegment {
  /**
   * Same movement the superclass receives as its value; each method below forwards to it.
   */
  private RouteMovement movement;

  public RouteSegmentTask(TWindow twindow, RouteMovement movement) {
    super(twindow, movement);
    this.movement = movement;
  }

  /**
   * Builds a segment from any schedule task, taking its window and value;
   * RouteModelBase.getRouteSegment uses this to wrap schedule entries.
   */
  public RouteSegmentTask(TaskT<? extends RouteMovement> task) {
    this(task.getTWindow(), task.getValue());
  }

  @Override
  public WayPoint getWayPoint(double t) {
    // Nothing here checks t against the segment window, so the movement answers for any time
    // passed in.
    return movement.getWayPoint(t);
  }

  @Override
  public SurfacePoint getCoordinate(double t) {
    return movement.getCoordinate(t);
  }

  @Override
  public VecXYZ getBCFPosition(double t) {
    return movement.getBCFPosition(t);
  }

  @Override
  public MatrixXYZ getHeading2BCF(double t) {
    return movement.getHeading2BCF(t);
  }

  @Override
  public double getSpeed(double t) {
    return movement.getSpeed(t);
  }

  @Override
  public double getBearing(double t) {
    return movement.getBearing(t);
  }

  @Override
  public MatrixXYZ getHCS2BCF(double t) {
    return movement.getHCS2BCF(t);
  }

  @Override
  public NavState getNavState(double t) {
    return movement.getNavState(t);
  }

  @Override
  public RouteMovement.State getState(double t) {
    return movement.getState(t);
  }
}
