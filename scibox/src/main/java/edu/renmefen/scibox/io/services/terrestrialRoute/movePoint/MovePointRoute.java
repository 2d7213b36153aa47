/*
 * Builds a timed route from surface points, each carrying the speed for travel to the next point.
 * An added point's time is the previous point's time plus the surface distance divided by the
 * previous point's speed. updateTime recomputes all times forward from startTime. createWayPoints
 * turns the route into a WayPoints track, while create goes the other way and derives speeds from
 * consecutive waypoint times.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute.movePoint;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.services.navigation.NavigationUtil;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/*
 * Route description using points and speeds to get to the next point
 */
public class MovePointRoute
{
    /**
     * Supplies the shape and body-fixed positions used for every leg length.
     */
    SSBody ssbody;
    private double startTime;
    /**
     * Points in route order; the last point's speed times no leg.
     */
    private VectorT<MovePoint> pts = new VectorT<MovePoint>();

    public MovePointRoute(SSBody earth)
    {
        this.ssbody = earth;
        pts = new VectorT<MovePoint>();
    }

    public MovePointRoute(SSBody earth, double startTime)
    {
        this.ssbody = earth;
        this.startTime = startTime;
        pts = new VectorT<MovePoint>();
    }

    public VectorT<MovePoint> getMovePoints()
    {
        return pts;
    }

    public double getStartTime()
    {
        return startTime;
    }

    public void setStartTime(double startTime)
    {
        this.startTime = startTime;
    }

    /**
     * The first point takes startTime, so set it before the first add. For example, a previous
     * point at t=100 with speed 5 and a distance of 50 gives 100 + 50/5 = 110.
     */
    public void add(SurfacePoint surfacePoint, double newSpeed)
    {
        if (pts.size() == 0)
        {
            pts.add(new MovePoint(startTime, surfacePoint, newSpeed));
        }
        else
        {
            MovePoint previousPoint = pts.last();
            double speed = previousPoint.speed;

            if (speed > 0.0)
            {
                double r = ssbody.getShape().getSurfaceDistance(previousPoint.surfacePoint.coord,
                        surfacePoint.coord);
                double dt = r / speed;  // time to move

                double t = previousPoint.t + dt;
                pts.add(new MovePoint(t, surfacePoint, newSpeed));

            }
            else
            {
                // A zero or negative speed makes the leg take no time, which also avoids dividing
                // by zero.
                pts.add(new MovePoint(previousPoint.t, surfacePoint, newSpeed));
            }
        }
    }

    /**
     * Unlike the SurfacePoint overload, the first waypoint sets startTime from its own time. A
     * nonpositive previous speed keeps the waypoint's own time instead of copying the previous
     * point's time.
     */
    public void add(WayPoint wpt, double newSpeed)
    {
        if (pts.size() == 0)
        {
            startTime = wpt.getT0();
            pts.add(new MovePoint(wpt.getT0(), new SurfacePoint(wpt.getVal().h, wpt.getVal().coord), newSpeed));
        }
        else
        {
            MovePoint pt = pts.last();
            double speed = pt.speed;

            if (speed > 0.0)
            {
                double r = ssbody.getShape().getSurfaceDistance(pt.surfacePoint.coord, wpt.getVal().coord());
                double dt = r / speed;  // time to move

                double t = pt.t + dt;
                pts.add(new MovePoint(t, new SurfacePoint(wpt.getVal().h, wpt.getVal().coord), newSpeed));

            }
            else
            {
                pts.add(new MovePoint(wpt.getT0(), new SurfacePoint(wpt.getVal().h, wpt.getVal().coord), newSpeed));
            }
        }

    }

    /**
     * Use this rather than setStartTime when existing points must move; setStartTime only changes
     * the field.
     */
    public void updateStartTime(double t)
    {
        this.startTime = t;
        updateTime();
    }

    /**
     * The leg length here is pitch between the two body-fixed positions times their mean radius.
     * This is a different formula from the getSurfaceDistance used in add, so the times can differ
     * slightly from those set by add.
     */
    public void updateTime()
    {
        if (pts.size() > 0)
        {
            MovePoint pt = pts.get(0);
            // How far the current point's time moves; a hover after it keeps its length.
            double shift = startTime - pt.t;
            pt.t = startTime;

            for (int i=1; i<pts.size(); i++)
            {
                double speed = pt.speed;
                MovePoint next = pts.get(i);
                // At a point with zero or negative speed (hover), next moves by pt's shift.
                if (speed > 0.0)
                {
                    VecXYZ startPos = ssbody.getBCFPosition(pt.surfacePoint.coord);
                    VecXYZ pos1 = ssbody.getBCFPosition(next.surfacePoint.coord);
                    double sep = pos1.pitch(startPos);
                    double r = 0.5*(pos1.R() + startPos.R());
                    double dt = r * sep / speed;
                    // For example, next.t of 200 recomputed to 210 gives a shift of 10. A hover
                    // point after it at 250 then becomes 260.
                    shift = pt.t + dt - next.t;
                    next.t = pt.t + dt;
                    pt = next;
                }
                else
                {
                    next.t += shift;
                    pt = next;
                }
            }
        }
    }

    /*
     * Create a WayPoint Track from a MovePoint route
     */
    public WayPoints createWayPoints()
    {
        // Returns null rather than an empty track when the route has no points.
        if (pts.size() > 0)
        {
            WayPoints track = new WayPoints();
            for (int i=0; i<pts.size(); i++)
            {
                MovePoint pt = pts.get(i);
                track.add(new WayPoint(pt.t, pt.surfacePoint));
            }
            return track;
        }
        else return null;
    }


    /*
     * Create a MovePoint Track from a WayPoint route using speed to estimate when
     * to depart
     */
    public static MovePointRoute create(Planet earth, WayPoints wTrack)
    {
        // Each leg's speed comes from the times of its two waypoints. The last waypoint reuses the
        // final leg's speed, and a single waypoint gets 0.0.
        MovePointRoute mtrack = new MovePointRoute(earth);

        double speed = 0.0;
        int n = wTrack.size();
        for (int i=0; i<n-1; i++)
        {
            /*
             * Estimate a speed between consecutive waypoints.
             */
            speed = NavigationUtil.getSpeed(earth, wTrack.getT0(i), wTrack.get(i).getVal(), wTrack.getT0(i+1), wTrack.get(i+1).getVal());
            mtrack.add(wTrack.get(i), speed);
        }
        mtrack.add(wTrack.get(n-1), speed);

        return mtrack;
    }

    @Override
    public String toString()
    {
        return "MovePointTrack [pts=" + pts + "]";
    }


}
