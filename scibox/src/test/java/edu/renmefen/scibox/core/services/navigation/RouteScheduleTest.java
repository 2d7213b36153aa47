/*
 * Checks that route models report navigation states that agree with the positions they produce.
 * assertMotion is the shared check: it differences the body-fixed position over one second and
 * rotates the step into the local horizontal frame at the current coordinate. It then compares the
 * step's horizontal length and direction with the NavState speed and bearing. The first test
 * chains five movements in one RouteMovementSchedule and checks each segment. The second builds
 * WayPointRouteModel routes and checks the bearing held while stopped at a waypoint.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Test;

import static java.lang.Math.toRadians;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Movements joined in a RouteMovementSchedule, and WayPointRouteModel's stops: the navigation
 * state must match the motion the positions show.
 */
public class RouteScheduleTest
{
    /**
     * Body used for every movement and for turning surface points into body-fixed positions.
     */
    private final Planet earth = SciBoxInit.route().getEarth();

    /** Checks speed and bearing against the body-fixed motion over one second around t. */
    private NavState assertMotion(RouteModel m, double t)
    {
        NavState nav = m.getNavState(t);
        // Central difference of positions half a second either side, giving velocity per second
        // without dividing.
        VecXYZ step = VecXYZ.createSubtract(m.getBCFPosition(t + 0.5), m.getBCFPosition(t - 0.5));
        // Multiplying by the transpose of the local-to-body-fixed matrix expresses the step in the
        // local frame, where x and y are horizontal.
        step.MTxV(earth.getHCS2BCF(m.getCoord(t)));
        // Relative tolerance of 1e-3 plus 1e-12, so a parked segment with zero speed still passes.
        assertEquals(nav.speed, Math.hypot(step.x, step.y), 1e-3 * nav.speed + 1e-12);
        // Bearing is compared only while moving, since a zero step has no direction.
        if (nav.speed > 0)
            assertEquals(nav.bearing, step.phi(), toRadians(0.2));
        return nav;
    }

    @Test
    void movementsThroughScheduleGiveTheirNavState() throws Exception
    {
        SurfacePoint p0 = new SurfacePoint(0, toRadians(10), toRadians(30));
        RouteMovementSchedule s = new RouteMovementSchedule("x");
        // Speed 0.2 at bearing 30 degrees from time 0. Its bearing at 100 seeds the turn, so the
        // segments join without a jump.
        StraightLineMovement line = new StraightLineMovement(earth, 0, p0, toRadians(30), 0.2);
        s.addSegment(new TWindow(0, 100), line);
        double b1 = line.getBearing(100);
        // Turns at 0.01 rad/s. At t = 150, 50 s in, the bearing is b1 + 0.01 x 50 = b1 + 0.5, as
        // checked below.
        TurnMovement turn = new TurnMovement(earth, 100, line.getCoordinate(100), b1, 0.01, 0.2);
        s.addSegment(new TWindow(100, 200), turn);
        SurfacePoint p2 = turn.getCoordinate(200);
        // Starts at b1 + 1 and turns at -0.005 rad/s with zero speed. At t = 250 the bearing is b1
        // + 1 - 0.005 x 50 = b1 + 0.75.
        s.addSegment(new TWindow(200, 300), new SmallTurnMovement(earth, 200, p2, b1 + 1, -0.005));
        s.addSegment(new TWindow(300, 400), new ParkMovement(earth, p2, b1 + 0.5));
        // Speed 0.1 rising 0.001 per second. At t = 450 it is 0.1 + 0.001 x 50 = 0.15.
        s.addSegment(new TWindow(400, 500), new AcceleratingMovement(earth, 400, p2, b1 + 0.5, 0.1, 0.001));
        RouteModelBase m = new RouteModelBase("x", earth, s);

        assertEquals(0.2, assertMotion(m, 50).speed, 1e-6);
        NavState nav = assertMotion(m, 150);
        assertEquals(0.2, nav.speed, 1e-9);
        assertEquals(b1 + 0.5, nav.bearing, 1e-9);
        // half a turn at radius speed / rate = 20 km puts it 40 km across
        VecXYZ across = VecXYZ.createSubtract(earth.getBCFPosition(turn.getCoordinate(100 + Math.PI / 0.01)),
                earth.getBCFPosition(turn.getCoordinate(100)));
        // The half turn takes pi / 0.01, about 314 s, longer than the 100 s segment. It is
        // therefore read from the TurnMovement itself, not through the schedule.
        assertEquals(40, across.R(), 0.01);
        nav = assertMotion(m, 250);
        assertEquals(0.0, nav.speed);
        assertEquals(b1 + 1 - 0.25, nav.bearing, 1e-9);
        nav = assertMotion(m, 350);
        assertEquals(0.0, nav.speed);
        assertEquals(b1 + 0.5, nav.bearing, 1e-9);
        assertEquals(0.15, assertMotion(m, 450).speed, 1e-6);
        // the last segment ends at its own stop time
        VecXYZ mid = m.getBCFPosition(400).add(m.getBCFPosition(500)).scale(0.5);
        // The mid position of segment index 4, the accelerating one, equals the mean of its end
        // positions.
        assertEquals(0, VecXYZ.createSubtract(m.getSegmentMidPosition(4), mid).R(), 1e-9);
        assertTrue(m.getSegmentMaxR(4) > 0);
    }

    @Test
    void wayPointModelStopsFaceTheNextLeg() throws Exception
    {
        SurfacePoint a = new SurfacePoint(0, toRadians(10), toRadians(30));
        SurfacePoint b = new SurfacePoint(0, toRadians(10.1), toRadians(30));
        SurfacePoint c = new SurfacePoint(0, toRadians(10.1), toRadians(30.1));
        WayPoints w = new WayPoints("w");
        w.add(new WayPoint(0, a));
        w.add(new WayPoint(100, a));
        w.add(new WayPoint(400, b));
        w.add(new WayPoint(500, b));
        w.add(new WayPoint(800, c));
        w.add(new WayPoint(900, c));
        // The leg from a to b changes only the second coordinate and the leg from b to c only the
        // third, so their bearings differ by a right angle. The waypoint pairs at 0-100, 400-500
        // and 800-900 are stops.
        WayPointRouteModel m = new WayPointRouteModel("w", earth, w);
        double east = m.getNavState(250).bearing;
        double north = m.getNavState(650).bearing;
        assertEquals(Math.PI / 2, Math.abs(east - north), 1e-3);
        assertMotion(m, 250);
        assertMotion(m, 650);
        // parked, facing the eastward leg; turning in place to the north leg; parked facing north
        assertEquals(east, assertMotion(m, 50).bearing, 1e-3);
        assertEquals((east + north) / 2, assertMotion(m, 450).bearing, 1e-3);
        assertEquals(north, assertMotion(m, 850).bearing, 1e-9);
        // Turning in place at b leaves the position exactly at b.
        assertEquals(0, VecXYZ.createSubtract(m.getBCFPosition(450), earth.getBCFPosition(b)).R(), 1e-9);
        // in the last second the body-fixed state is still on the surface at c
        assertEquals(earth.getBCFPosition(c).R(), m.bcfState().getBodyState(899.5).position.R(), 1e-9);
        // turning in place from a south-east leg to a south-west one passes south, not north
        SurfacePoint e = new SurfacePoint(0, toRadians(10.1), toRadians(29.9));
        WayPoints v = new WayPoints("v");
        v.add(new WayPoint(0, a));
        v.add(new WayPoint(300, e));
        v.add(new WayPoint(400, e));
        v.add(new WayPoint(700, new SurfacePoint(0, toRadians(10), toRadians(29.8))));
        // South is plus or minus pi here, so the absolute value accepts either sign. A turn the
        // long way round through north would give a value near zero.
        assertEquals(Math.PI, Math.abs(new WayPointRouteModel("v", earth, v).getNavState(350).bearing), 0.01);
    }
}
