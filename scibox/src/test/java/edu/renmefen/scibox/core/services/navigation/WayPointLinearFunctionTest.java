/*
 * Builds WayPointRouteModel routes over Earth from timed WayPoints, each holding an altitude and
 * an angle pair given in degrees and converted to radians. The tests then query getCoord. At each
 * waypoint time the model must return that waypoint's altitude and angles. Between two waypoints,
 * altitude must follow a straight line in time. Before the first or after the last waypoint, the
 * end values must be held. Waypoints are always added in increasing time order, and altitudes are
 * checked within 0.5.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.geometry.VecUTP;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class WayPointLinearFunctionTest
{
    private Planet earth = SciBoxInit.astro().createEarth();

    @Test
    void testNonZeroTrackAltitude() throws BuildException
    {
        double tStart = 0.0;
        double tEnd = 10.0;
        // SurfacePoint takes the altitude first. The altitudes 100, 200, 150 rise and then fall,
        // so the middle value is only met if the model honours the middle waypoint rather than
        // just the ends.
        WayPoint wp1 = new WayPoint(tStart, new SurfacePoint(100.0, new VecUTP(Math.toRadians(32.89), Math.toRadians(-79.36))));
        WayPoint wp2 = new WayPoint((tStart+tEnd)/2.0, new SurfacePoint(200.0, new VecUTP(Math.toRadians(32.27), Math.toRadians(-80.37))));
        WayPoint wp3 = new WayPoint(tEnd, new SurfacePoint(150.0, new VecUTP(Math.toRadians(31.60), Math.toRadians(-80.95))));

        // The name is a label only; no assertion reads it.
        WayPoints WayPoints1 = new WayPoints("testtracks");
        WayPoints1.add(wp1);
        WayPoints1.add(wp2);
        WayPoints1.add(wp3);

        WayPointRouteModel track = new WayPointRouteModel(earth, WayPoints1);

        assertEquals(100.0, track.getCoord(tStart).h, 0.5);
        assertEquals(200.0, track.getCoord((tStart+tEnd)/2.0).h, 0.5);
        assertEquals(150.0, track.getCoord(tEnd).h, 0.5);
    }

    @Test
    void testZeroTrackAltitude() throws BuildException
    {
        double tStart = 0.0;
        double tEnd = 10.0;
        WayPoint wp1 = new WayPoint(tStart, new SurfacePoint(0.0, new VecUTP(Math.toRadians(32.89), Math.toRadians(-79.36))));
        WayPoint wp2 = new WayPoint((tStart+tEnd)/2.0, new SurfacePoint(0.0, new VecUTP(Math.toRadians(32.27), Math.toRadians(-80.37))));
        WayPoint wp3 = new WayPoint(tEnd, new SurfacePoint(0.0, new VecUTP(Math.toRadians(31.60), Math.toRadians(-80.95))));

        WayPoints WayPoints1 = new WayPoints("testTrack");
        WayPoints1.add(wp1);
        WayPoints1.add(wp2);
        WayPoints1.add(wp3);

        WayPointRouteModel track = new WayPointRouteModel(earth, WayPoints1);

        assertEquals(0.0, track.getCoord(tStart).h, 0.5);
        assertEquals(0.0, track.getCoord((tStart+tEnd)/2.0).h,   0.5);
        assertEquals(0.0, track.getCoord(tEnd).h,   0.5);
    }

    @Test
    void testLinearAltitudeInterpolation() throws BuildException
    {
        double tStart = 0.0;
        double tEnd = 10.0;
        WayPoint wp1 = new WayPoint(tStart, new SurfacePoint(100.0, new VecUTP(Math.toRadians(32.89), Math.toRadians(-79.36))));
        WayPoint wp2 = new WayPoint(tEnd, new SurfacePoint(200.0, new VecUTP(Math.toRadians(32.27), Math.toRadians(-80.37))));

        WayPoints WayPoints1 = new WayPoints("testTrack");
        WayPoints1.add(wp1);
        WayPoints1.add(wp2);

        WayPointRouteModel track = new WayPointRouteModel(earth, WayPoints1);

        // Two points: 100 at t = 0 and 200 at t = 10. At t = 5 a linear law gives 100 + (200 -
        // 100) * 5 / 10 = 150, whatever the horizontal path between them.
        assertEquals(150.0, track.getCoord((tStart+tEnd)/2.0).h, 0.5);
    }

    @Test
    void testTrackPosition() throws BuildException
    {
        double tStart = 0.0;
        double tEnd = 10.0;
        WayPoint wp1 = new WayPoint(tStart, new SurfacePoint(100.0, new VecUTP(Math.toRadians(32.89), Math.toRadians(-79.36))));
        // Here the middle waypoint has the smallest first angle, so the route doubles back and
        // each waypoint must still be hit.
        WayPoint wp2 = new WayPoint((tStart+tEnd)/2.0, new SurfacePoint(150.0, new VecUTP(Math.toRadians(31.60), Math.toRadians(-80.95))));
        WayPoint wp3 = new WayPoint(tEnd, new SurfacePoint(200.0, new VecUTP(Math.toRadians(32.27), Math.toRadians(-80.37))));
        // The expected angles are read back from the stored waypoints, so the comparison uses the
        // radians SurfacePoint actually kept.
        double wp1Lat = wp1.getVal().coord.theta;
        double wp2Lat = wp2.getVal().coord.theta;
        double wp3Lat = wp3.getVal().coord.theta;
        double wp1Lon = wp1.getVal().coord.phi;
        double wp2Lon = wp2.getVal().coord.phi;
        double wp3Lon = wp3.getVal().coord.phi;

        WayPoints WayPoints1 = new WayPoints("testTrack");
        WayPoints1.add(wp1);
        WayPoints1.add(wp2);
        WayPoints1.add(wp3);

        WayPointRouteModel track = new WayPointRouteModel(earth, WayPoints1);

        // Compared in degrees within 0.005 degrees, each waypoint time must return that waypoint's
        // own position.
        assertEquals(Math.toDegrees(wp1Lat), Math.toDegrees(track.getCoord(tStart).coord.theta), 0.005);
        assertEquals(Math.toDegrees(wp2Lat), Math.toDegrees(track.getCoord((tStart+tEnd)/2.0).coord.theta), 0.005);
        assertEquals(Math.toDegrees(wp3Lat), Math.toDegrees(track.getCoord(tEnd).coord.theta), 0.005);
        assertEquals(Math.toDegrees(wp1Lon), Math.toDegrees(track.getCoord(tStart).coord.phi), 0.005);
        assertEquals(Math.toDegrees(wp2Lon), Math.toDegrees(track.getCoord((tStart+tEnd)/2.0).coord.phi), 0.005);
        assertEquals(Math.toDegrees(wp3Lon), Math.toDegrees(track.getCoord(tEnd).coord.phi), 0.005);
    }

    @Test
    void testPositionOutsideTimeRange() throws BuildException
    {
        double tStart = 5.0;
        double tEnd = 10.0;
        WayPoint wp1 = new WayPoint(tStart, new SurfacePoint(100.0, new VecUTP(Math.toRadians(32.89), Math.toRadians(-79.36))));
        WayPoint wp2 = new WayPoint(tEnd, new SurfacePoint(200.0, new VecUTP(Math.toRadians(32.27), Math.toRadians(-80.37))));

        WayPoints WayPoints1 = new WayPoints("testTrack");
        WayPoints1.add(wp1);
        WayPoints1.add(wp2);

        WayPointRouteModel track = new WayPointRouteModel(earth, WayPoints1);

        // The first waypoint is at t = 5, so t = 0 and t = 15 lie 5 units outside the route. The
        // slope is 100 / 5 = 20 per unit, so extrapolation would give 0 and 300. The expected 100
        // and 200 require the end altitudes to be held.
        assertEquals(100.0, track.getCoord(tStart-5.0).h, 0.5);
        assertEquals(200.0, track.getCoord(tEnd+5.0).h,   0.5);
    }
}
