/*
 * Schedule of route movements, each tied to a time window through a RouteSegmentTask.
 * getBCFPosition finds the task whose window contains t and returns null when none does; unlike
 * the route model, it applies no endpoint fallback.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.schedule.task.SchedulingException;
import edu.renmefen.si.core.services.schedule.task.TaskT;
import edu.renmefen.si.core.services.schedule.task.TaskTSchedule;

public class RouteMovementSchedule extends TaskTSchedule<RouteMovement>
{
    public RouteMovementSchedule(String name)
    {
        super(name);
    }

    public void addRouteSegment(RouteSegmentTask segment) throws SchedulingException
    {
        addTask(segment);
    }

    /**
     * Wraps the window and movement in a task; any SchedulingException from addTask propagates to
     * the caller.
     */
    public void addSegment(TWindow tw, RouteMovement movement) throws SchedulingException
    {
        addTask(new RouteSegmentTask(tw,movement));
    }

    public VecXYZ getBCFPosition(double t)
    {
        TaskT<RouteMovement> task = (TaskT<RouteMovement>) findContainEQ(t);
        if ( task != null )
            return task.getValue().getBCFPosition(t);
        return null;
    }
}
