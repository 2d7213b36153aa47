/*
 * Test fixtures that build navigation inputs on one time base, TestSV.t0: a ship route built by
 * the SciBoxInit route builder from five timed surface waypoints, two named stations, and a plain
 * list of flight waypoints on the same ground track. The class holds no state, so the methods can
 * be called in any order.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.route.ShipRoute;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.scibox.io.services.astroModel.APL;
import edu.renmefen.scibox.spaceObject.TestSV;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.geometry.VecUTP;

import java.util.ArrayList;
import java.util.List;

public class TestRoute
{
    /**
     * Five waypoints 43200 s apart on the surface; the SurfacePoint arguments are height, phi
     * (east-west) and theta (north-south) in radians.
     */
    public static ShipRoute createTestShipRoute()
    {
        WayPoints points = new WayPoints();
        double t0 = TestSV.t0;
        // waypoints every 12 hours
        points.add(new WayPoint(t0,  new SurfacePoint(0.0, Math.toRadians(-77), Math.toRadians(39))));
        points.add(new WayPoint(t0 + 43200.0,  new SurfacePoint(0.0, Math.toRadians(-77), Math.toRadians(34))));
        points.add(new WayPoint(t0 + 86400.0,  new SurfacePoint(0.0, Math.toRadians(-82), Math.toRadians(29))));
        points.add(new WayPoint(t0 + 129600.0,  new SurfacePoint(0.0, Math.toRadians(-82), Math.toRadians(22))));
        // The last offset, 172800 s, is 4 × 43200 s, so the route spans 48 hours from t0.
        points.add(new WayPoint(t0 + 172800.0,  new SurfacePoint(0.0, Math.toRadians(-77), Math.toRadians(17))));

        ShipRoute shipRoute;
        // BuildException is checked, so it is wrapped in an unchecked exception with the cause
        // kept, and callers need not declare it.
        try {
            shipRoute = SciBoxInit.route().createShipRoute("TestShip", points);
        } catch (BuildException e) {
            throw new RuntimeException("Bad Test route", e);
        }
        return shipRoute;
    }

    public static StaticLocation createTestStation0()
    {
        // This overload takes a VecUTP position instead of two separate angles, and here both of
        // its components are zero.
        return SciBoxInit.route().createStation("REF00", new SurfacePoint(0.0, new VecUTP(0.0, 0.0)));
    }

    public static StaticLocation createTestStationAPL()
    {
        // This station uses the same name, REF00, as createTestStation0, so the two differ only in
        // position.
        return SciBoxInit.route().createStation("REF00", new SurfacePoint(0.0, APL.COORDINATE));
    }

    /**
     * This is the same ground track as the ship route, but 450 s apart with heights 0, 200, 150,
     * 100 and 0. It returns a plain list, so nothing is built here.
     */
    public static List<WayPoint> createTestFlightWayPoints()
    {
        // The list is a mutable ArrayList rather than a WayPoints, so callers can change it before
        // handing it to any builder.
        ArrayList<WayPoint> points = new ArrayList<>();
        double t0 = TestSV.t0;
        // waypoints every 7.5 minutes
        points.add(new WayPoint(t0,  new SurfacePoint(0.0, Math.toRadians(-77), Math.toRadians(39))));
        points.add(new WayPoint(t0 + 450.0,  new SurfacePoint(200.0, Math.toRadians(-77), Math.toRadians(34))));
        points.add(new WayPoint(t0 + 900.0,  new SurfacePoint(150.0, Math.toRadians(-82), Math.toRadians(29))));
        points.add(new WayPoint(t0 + 1350.0,  new SurfacePoint(100.0, Math.toRadians(-82), Math.toRadians(22))));
        // The last offset, 1800 s, is 4 × 450 s, so the whole flight lasts 30 minutes against the
        // ship route's 48 hours.
        points.add(new WayPoint(t0 + 1800.0,  new SurfacePoint(0, Math.toRadians(-77), Math.toRadians(17))));

        return points;
    }
}
