/*
 * Tests three movement models on an Earth built by SciBoxInit. The turn tests check that the
 * bearing grows at 0.1 rad per time unit and is wrapped with Math2.modPIToPI. SmallTurnMovement
 * must stay on the origin while turning, and TurnMovement must leave it. The straight-line test
 * runs from the origin to a point 10 degrees away over 10 time units, going north, east and then
 * south. It checks the fixed bearing and that position advances one degree per unit.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.definition.Math2;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

public class RouteMovementTest
{
    private Planet earth = SciBoxInit.astro().createEarth();
    private double t0 = 0;
    /**
     * The origin that the turn tests compare positions against; it relies on SurfacePoint
     * equality.
     */
    private SurfacePoint pt0 = new SurfacePoint(0, 0, 0);

    @Test
    public void testSmallTurn()
    {
        // This starts at time 0 at the origin with bearing 0, and the last argument matches the
        // 0.1 rad per unit rate the loop expects. So at t = 30 the expected bearing is 3.0 rad,
        // and from t = 40 on the expected value passes through the same wrap.
        SmallTurnMovement turn = new SmallTurnMovement(earth, 0, new SurfacePoint(0, 0, 0), 0, 0.1);
        for (int i = 1; i < 10; i++)
        {
            double t = i * 10;
            double bearing = 0.1 * t;
            bearing = Math2.modPIToPI(bearing);

            assertEquals(turn.getBearing(t), bearing);
            // A small turn only rotates the heading, so every sampled time must give back the
            // starting point.
            assertEquals(turn.getCoordinate(t), pt0);
        }
    }

    @Test
    public void testTurn()
    {
        // Uses the same start and rate as the small turn plus a further argument of 1. The bearing
        // schedule is unchanged, but the point must move.
        TurnMovement turn = new TurnMovement(earth, 0, new SurfacePoint(0, 0, 0), 0, 0.1, 1);
        for (int i = 1; i < 10; i++)
        {
            double t = i * 10;
            double bearing = 0.1 * t;
            bearing = Math2.modPIToPI(bearing);

            assertEquals(turn.getBearing(t), bearing);
            assertNotEquals(turn.getCoordinate(t), pt0);
            // Only "not at the origin" is asserted; the actual positions are printed for
            // inspection.
            System.out.println(turn.getCoordinate(t));
        }
    }

    @Test
    public void testStraithLine()
    {
        StraightLineMovement line;
        // The second waypoint changes only the third SurfacePoint argument, which the assertions
        // read back as theta. This gives 1 degree of northward travel per time unit over t =
        // 0..10.
        line = new StraightLineMovement(earth,
                                        new WayPoint(0, new SurfacePoint(0,0,0)),
                                        new WayPoint(10, new SurfacePoint(0,0,Math.toRadians(10))));
        // NOTE: a bearing of 0 rad means heading north
        System.out.println("Straight Line North");
        for (int i = 1; i < 10; i++)
        {
            double t = i;
            assertEquals(line.getBearing(t), 0.);

            SurfacePoint coord = line.getCoordinate(t);
            assertEquals(coord.h, 0.);
            assertEquals(coord.phi(), 0.);
            // Theta is matched within 1e-5 rad: at t = 3 it must be near 3 degrees in radians.
            assertEquals(coord.theta(), t*Math.toRadians(1), 1.0e-5,  "");
        }

        line = new StraightLineMovement(earth,
                                        new WayPoint(0, new SurfacePoint(0,0,0)),
                                        new WayPoint(10, new SurfacePoint(0,Math.toRadians(10),0)));
        System.out.println("Straight Line East");
        for (int i = 1; i < 10; i++)
        {
            double t = i;
            // East gives a bearing of -PI/2, so bearings turn negative going clockwise from north.
            // This value is compared exactly.
            assertEquals(line.getBearing(t), -Math.PI/2);

            SurfacePoint coord = line.getCoordinate(t);
            assertEquals(coord.h, 0.);
            assertEquals(coord.phi(), t*Math.toRadians(1), 1e-6,  "");
            assertEquals(coord.theta(), 0.);
        }

        line = new StraightLineMovement(earth,
                                        new WayPoint(0, new SurfacePoint(0,0,0)),
                                        new WayPoint(10, new SurfacePoint(0,0,Math.toRadians(-10))));
        System.out.println("Straight Line South");
        for (int i = 1; i < 10; i++)
        {
            double t = i;
            // Due south is expected as exactly -PI rather than +PI, and theta decreases by one
            // degree per unit.
            assertEquals(line.getBearing(t), -Math.PI);

            SurfacePoint coord = line.getCoordinate(t);
            assertEquals(coord.h, 0.);
            assertEquals(coord.phi(), 0.);
            assertEquals(coord.theta(), -t*Math.toRadians(1), 1.0e-5, "");
        }
    }
}
