/*
 * Tests ships, flight paths and ground stations made by SciBoxInit.route() against WGS-84 geometry
 * and the Earth's spin, and tests the station CSV loader. track builds a two-waypoint route along
 * one latitude starting at time 0, and the ship and flight tests share it. Heights are in km, so
 * the loader's metre heights must come back divided by 1000.
 */
package edu.renmefen.scibox.io.services.env;

import edu.renmefen.scibox.core.builders.factory.route.StationBase;
import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.route.FlightPath;
import edu.renmefen.scibox.core.definition.models.route.ShipRoute;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static java.lang.Math.toRadians;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Ships, flights and stations from the route factory SciBoxInit.route(), checked against WGS-84
 * and the Earth's rotation. Lengths are km, speeds km/s.
 */
public class RouteFactoryTest
{
    /** WGS-84 geocentric radius at geodetic latitude 45 degrees. */
    static final double R45 = 6367.489;
    /**
     * OMEGA_EARTH is about 2 pi / SIDEREAL_DAY, which is 7.29212e-5 rad/s.
     */
    static final double SIDEREAL_DAY = 86164.0905;
    static final double OMEGA_EARTH = 7.2921159e-5;

    private final RouteFactory route = SciBoxInit.route();

    /**
     * SurfacePoint takes height, then longitude, then latitude. For example, track(0, 0, 0, 1,
     * 3600) runs from 0 to 1 degree east along the equator in one hour.
     */
    private static WayPoints track(double h, double lat, double lon0, double lon1, double dt)
    {
        WayPoints w = new WayPoints("w");
        w.add(new WayPoint(0, new SurfacePoint(h, toRadians(lon0), toRadians(lat))));
        w.add(new WayPoint(dt, new SurfacePoint(h, toRadians(lon1), toRadians(lat))));
        return w;
    }

    @Test
    void shipCrossesOneDegreeOfEquatorInAnHour() throws Exception
    {
        ShipRoute ship = route.createShipRoute("ship", track(0, 0, 0, 1, 3600));
        // 1 degree of longitude on the equator is 111.32 km: 30.9 m/s over the hour
        NavState nav = ship.getNavState(1800);
        // Halfway through the time, at 1800 s, the longitude must be halfway, at 0.5 degrees.
        assertEquals(0.5, Math.toDegrees(nav.pos.phi()), 1e-6);
        assertEquals(0.0, nav.pos.theta(), 1e-9);
        // 111.32 / 3600 is 0.030922 km/s, and both the nav state and groundSpeed must give it.
        assertEquals(111.32 / 3600, nav.speed, 1e-5);
        assertEquals(111.32 / 3600, ship.groundSpeed().getValue(1800.0), 1e-5);
        // due east (+y in body-fixed axes at longitude 0.5), and the bearing is that motion's
        VecXYZ step = VecXYZ.createSubtract(ship.bcfPosition().getValue(1800.5), ship.bcfPosition().getValue(1799.5));
        // East at longitude L in body-fixed axes is (-sin L, cos L, 0), so the unit step's y must
        // be cos 0.5 degrees.
        assertEquals(Math.cos(toRadians(0.5)), VecXYZ.createNorm(step).y, 1e-6);
        // MTxV with the local-to-body-fixed matrix turns the step back into local axes. Its phi
        // must equal the reported bearing.
        assertEquals(step.MTxV(ship.hcs2bcf().getMatrixXYZ(1800.0)).phi(), nav.bearing, 1e-6);
    }

    @Test
    void flightPathKeepsWaypointHeight() throws Exception
    {
        FlightPath flight = route.createFlightPath("fp", track(10, 45, 0, 1, 600));
        for (double t : new double[] { 0, 300, 600 })
        {
            assertEquals(10, flight.getCoordinate(t).h, 1e-6);
        }
        // A point 10 km above geodetic latitude 45 degrees lies within 10 m of R45 + 10 from the
        // centre.
        assertEquals(R45 + 10, flight.bcfPosition().getValue(0.0).R(), 0.01);
        assertEquals(45, Math.toDegrees(flight.getCoordinate(600).theta()), 1e-3);
    }

    @Test
    void stationAt45NSitsOnWgs84AndTurnsWithTheEarth()
    {
        StaticLocation st = route.createStation("ST", new SurfacePoint(0, toRadians(10), toRadians(45)));
        assertEquals(R45, st.getBCFPosition().R(), 0.01);
        VecXYZ p0 = st.bodyState().position().getValue(0.0);
        VecXYZ half = st.bodyState().position().getValue(SIDEREAL_DAY / 2);
        VecXYZ day = st.bodyState().position().getValue(SIDEREAL_DAY);
        // After one sidereal day the inertial position must be back within 10 m.
        assertEquals(0, VecXYZ.createSubtract(day, p0).R(), 0.01);
        // half a turn later it is across the axis at the same height above the equator
        assertEquals(-p0.x, half.x, 0.01);
        assertEquals(-p0.y, half.y, 0.01);
        assertEquals(p0.z, half.z, 0.01);
        // inertial speed is the spin rate times the distance from the axis
        double rAxis = Math.hypot(p0.x, p0.y);
        assertEquals(OMEGA_EARTH * rAxis, st.bodyState().getBodyState(1000.0).velocity.R(), 1e-5);
        // The nav-state speed is taken over the surface, so a station's is exactly 0.
        assertEquals(0.0, st.getNavState(100).speed);
    }

    @Test
    void loadStationsReadsCommentedCsv(@TempDir Path dir) throws Exception
    {
        File f = dir.resolve("stations.csv").toFile();
        // The header line starts with #. GS1 gives its height in metres, GS2 gives degrees and
        // minutes with hemisphere letters and no height, and "short, 3" has too few fields.
        Files.writeString(f.toPath(), "# name, id, latitude, longitude, height m\n"
                + "GS1, 1, 45, 10, 250\n"
                + "GS2, 2, 10 30' S, 20 E\n"
                + "short, 3\n");
        NamedIDDictionary<StaticLocation> dict = route.loadStations(f);
        // Only two entries are kept, so the short line is dropped rather than loaded.
        assertEquals(2, dict.size());
        SurfacePoint gs1 = dict.get("GS1").getSurfacePoint();
        assertEquals(45, Math.toDegrees(gs1.theta()), 1e-9);
        assertEquals(10, Math.toDegrees(gs1.phi()), 1e-9);
        // 250 m becomes 0.25 km.
        assertEquals(0.25, gs1.h, 1e-12);
        assertEquals(R45 + 0.25, dict.get("GS1").getBCFPosition().R(), 0.01);
        SurfacePoint gs2 = dict.get("GS2").getSurfacePoint();
        // 10 degrees 30 minutes is 10.5 degrees, and the S makes it negative.
        assertEquals(-10.5, Math.toDegrees(gs2.theta()), 1e-9);
        assertEquals(20, Math.toDegrees(gs2.phi()), 1e-9);
    }

    @Test
    void inertialStateHoldsAtAndBeyondRouteEnds() throws Exception
    {
        ShipRoute ship = route.createShipRoute("ship", track(0, 0, 0, 1, 3600));
        // in the last second the velocity is a backward difference; the position stays on the surface
        BodyState end = ship.bodyState().getBodyState(3599.5);
        assertEquals(6378.137, end.position.R(), 1e-3);
        // asking for states outside the route leaves its held end positions as they were
        ship.bodyState().getBodyState(-10.0);
        ship.bodyState().getBodyState(4000.0);
        assertEquals(0, VecXYZ.createSubtract(ship.bcfPosition().getValue(-5.0),
                ship.bcfPosition().getValue(0.0)).R(), 1e-9);
        assertEquals(0, VecXYZ.createSubtract(ship.bcfPosition().getValue(4005.0),
                ship.bcfPosition().getValue(3600.0)).R(), 1e-9);

        // A station built directly with the window 0 to 100 s is checked half a second before its
        // end, like the ship's last second.
        StationBase st = new StationBase(route.getEarth(), "ST", new SurfacePoint(0, toRadians(10), toRadians(45)),
                0, new TWindow(0, 100));
        assertEquals(R45, st.bodyState().getBodyState(99.5).position.R(), 0.01);
    }
}
