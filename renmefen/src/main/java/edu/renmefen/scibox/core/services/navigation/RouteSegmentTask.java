/*
 * Binds one RouteMovement to a time window as a schedule task and implements RouteSegment on top
 * of it. Each query is forwarded to that movement at the given time. t is not checked against the
 * task window, so the movement's own behaviour decides what happens outside it.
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

public class RouteSegmentTask extends TaskT<RouteMovement> implements RouteSegment
{
    /**
     * The same movement object that is handed to the superclass as the task value; every query
     * method reads it.
     */
    private RouteMovement movement;

    public RouteSegmentTask(TWindow twindow, RouteMovement movement)
    {
        super(twindow, movement);
        this.movement = movement;
    }

    /**
     * Accepts a task over any RouteMovement subtype and passes on its window and value, so both
     * tasks refer to the same movement object.
     */
    public RouteSegmentTask(TaskT<? extends RouteMovement> task)
    {
        this(task.getTWindow(),task.getValue());
    }

    @Override
    public WayPoint getWayPoint(double t)
    {
        return movement.getWayPoint(t);
    }

    @Override
    public SurfacePoint getCoordinate(double t)
    {
        return movement.getCoordinate(t);
    }

    @Override
    public VecXYZ getBCFPosition(double t)
    {
        return movement.getBCFPosition(t);
    }

    @Override
    public MatrixXYZ getHeading2BCF(double t)
    {
        return movement.getHeading2BCF(t);
    }

    @Override
    public double getSpeed(double t)
    {
        return movement.getSpeed(t);
    }

    @Override
    public double getBearing(double t)
    {
        return movement.getBearing(t);
    }

    @Override
    public MatrixXYZ getHCS2BCF(double t)
    {
        return movement.getHCS2BCF(t);
    }

    @Override
    public NavState getNavState(double t)
    {
        return movement.getNavState(t);
    }

    @Override
    public RouteMovement.State getState(double t)
    {
        return movement.getState(t);
    }
}
