/*
 * A contract for a route over a solar-system body. It gives time-dependent position, heading,
 * bearing and speed, plus indexed waypoints and segments. The default methods build composite
 * results from the abstract accessors: start and stop times come from getTWindow, getNavState
 * samples several getters at one time, and the path and track builders walk waypoint indices from
 * 0 to getNumberOfWayPoint() - 1.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePointFunction;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.frames.PlatformID;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.RouteSegment;
import edu.renmefen.scibox.core.services.frames.HCSt;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.collection.VecUTPList;
import edu.renmefen.si.core.services.collection.VecUTPVector;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Defines the minimum set of elements needed for a Route model
 */
public interface RouteModel extends PlatformID, FrameID {

    SSBody getSSBody();

    HCSt hcs();

    MatrixXYZFunction hcs2BodyFix();

    MatrixXYZFunction heading();

    VecXYZFunction bcfPosition();

    BodyStateFunction bcfState();

    BodyStateFunction bodyState();

    // Time dependent methods
    //
    VecXYZ getBCFPosition(double t);

    SurfacePoint getCoord(double t);

    SurfacePointFunction coord();

    VecXYZ getMeanCenter();

    double getAreaRadius();

    TWindow getTWindow();

    default double getStartTime() {
        // If getTWindow returns null, this throws NullPointerException.
        return getTWindow().getStartTime();
    }

    default double getStopTime() {
        return getTWindow().getStopTime();
    }

    MatrixXYZ getHeading(double t);

    double getBearing(double t);

    double getSpeed(double t);

    int getNumberOfWayPoint();

    WayPoint getWayPoint(int i);

    int getNumberOfSegment();

    VecXYZ getSegmentMidPosition(int i);

    double getSegmentMaxR(int i);

    TWindow getSegmentWindow(int i);

    TWindowList getSegmentWindows();

    RouteSegment getRouteSegment(int i);

    default NavState getNavState(double t) {

        NavState nav = new NavState();

        nav.t = t;
        // Speed, bearing and coordinate come from separate calls at the same t, so the route is
        // evaluated three times.
        nav.speed = getSpeed(t);
        nav.bearing = getBearing(t);

        nav.pos = getCoord(t);
        return nav;
    }

    default VecUTPList createSurfacePath() {
        VecUTPVector shape = new VecUTPVector();
        for (int i = 0; i < getNumberOfWayPoint(); i++) {
            // Only each waypoint's coordinate is kept, so timing is dropped; with zero waypoints
            // the path is empty.
            shape.add(getWayPoint(i).getVal().coord);
        }

        return shape;
    }

    default WayPoints getWayPoints() {
        // The track is named with name(), and its waypoints are added in index order.
        WayPoints track = new WayPoints(name());
        for (int i = 0; i < getNumberOfWayPoint(); i++) {
            track.add(getWayPoint(i));
        }
        return track;
    }
}
