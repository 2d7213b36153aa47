/*
 * Checks links built by LinkFactory between orbits and ground stations made through
 * SciBoxInit.route(). One test puts a station under a geostationary orbit and reads whole-day
 * elevation windows from the link. The other takes the line-of-sight passes of a low orbit over
 * one site. It checks each pass against elevation, light-time and frequency-shift functions built
 * separately for the same station. Times are seconds from T0 and distances are kilometres, so a
 * range divided by C is a time in seconds.
 */
package edu.renmefen.scibox.core.builders.factory.links;

import edu.renmefen.scibox.core.builders.factory.dsnStation.GroundStation;
import edu.renmefen.scibox.core.builders.factory.dsnStation.StationElevationAngle;
import edu.renmefen.scibox.core.builders.factory.dsnStation.StationBodyStateFunction;
import edu.renmefen.scibox.core.builders.factory.route.space.SpaceNadirTarget;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.core.services.bodyState.collection.SummedEphemeris;
import edu.renmefen.scibox.core.services.bodyState.function.OneWayLightTime;
import edu.renmefen.scibox.core.services.links.NormalizedFreqShiftFunction;
import edu.renmefen.scibox.core.services.links.SpaceOrbitStationLinkBase;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Links from orbits and stations made through SciBoxInit.route(). */
public class TestLinks {
    /**
     * Speed of light in km/s, so a range in km divided by it gives light time in seconds.
     */
    static final double C = 299792.458;
    static final double T0 = UTCCal.getET(2010, 6, 1, 0, 0, 0);
    /**
     * One 86400 s search window starting at T0, shared by every link and window search below.
     */
    static final TWindow DAY = TWindow.createFixDuration(T0, 86400);

    static SpaceOrbit leo700() {
        Planet earth = SciBoxInit.route().getEarth();
        return SciBoxInit.route().createKeplerianOrbit(earth, "LEO700", T0, 0, Math.toRadians(60), 0, 0, 0, earth.orbitalPeriod(700));
    }

    @Test
    public void geostationaryOrbitSeesItsStationAllDay() {
        Planet earth = SciBoxInit.route().getEarth();
        // 86164.09 s is one sidereal day, so the sub-satellite point holds still and the radius
        // comes out near 42164 km.
        SpaceOrbit geo = SciBoxInit.route().createKeplerianOrbit(earth, "GEO", T0, 0, 0, 0, 0, 1.0, 86164.09);
        assertEquals(42164, geo.bodyState().position().getValue(T0).R(), 1);
        SurfacePoint sub = geo.coordinate().getValue(DAY.getMiddle());
        // Same longitude as the sub-satellite point, 20 degrees off it. With radii 6378 and 42164
        // km the elevation is atan((cos 20 - 6378/42164) / sin 20) = atan(2.31), about 66.5
        // degrees, which is why the 60 and 70 degree thresholds give one window and none.
        StaticLocation station = SciBoxInit.route().createStation("UNDER", new SurfacePoint(0, sub.phi(), Math.toRadians(20)));
        SpaceOrbitStationLinkBase link = LinkFactory.create(geo, station, DAY);
        // For a geostationary orbit the factory must return GeoOrbitStation rather than a general
        // link.
        assertTrue(link instanceof GeoOrbitStation);
        TWindowList tws = link.findSVAboveElevation(DAY, 0, 0.1);
        assertEquals(1, tws.size());
        // The single window is clipped to DAY at both ends, so the satellite stayed visible for
        // the whole search window.
        assertEquals(DAY.getStartTime(), tws.getStartTime(0), 1e-6);
        assertEquals(DAY.getStopTime(), tws.getStopTime(0), 1e-6);
        // 20 degrees off the sub-satellite point the satellite stands about 66 degrees high
        assertEquals(1, link.findSVAboveElevation(DAY, Math.toRadians(60), 0.1).size());
        assertEquals(0, link.findSVAboveElevation(DAY, Math.toRadians(70), 0.1).size());
        // the antipodal station never sees it
        StaticLocation far = SciBoxInit.route().createStation("FAR", new SurfacePoint(0, sub.phi() + Math.PI, 0));
        assertEquals(0, LinkFactory.create(geo, far, DAY).findSVAboveElevation(DAY, 0, 0.1).size());
    }

    @Test
    public void lowOrbitPassesLightTimeAndDoppler() {
        Planet earth = SciBoxInit.route().getEarth();
        SpaceOrbit leo = leo700();
        // seen from its own nadir point the orbit stands straight up, 700 km high
        VecXYZ up = new SpaceNadirTarget(leo).getHCSPosition(T0, leo);
        assertEquals(700, up.R(), 1);
        assertEquals(Math.PI / 2, up.theta(), 1e-6);
        // The same point feeds both the StaticLocation the factory sees and the hand-built
        // GroundStation, so both describe one place.
        SurfacePoint site = new SurfacePoint(0, Math.toRadians(10), Math.toRadians(40));
        StaticLocation station = SciBoxInit.route().createStation("SITE", site);
        TWindowList passes = LineOfSightAccess.create(leo, station, DAY, 0.01);
        assertTrue(passes.size() >= 2, "passes " + passes.size());

        // Station fixed at the site's body-fixed position. It feeds StationElevationAngle and the
        // Sun-to-station ephemeris that OneWayLightTime uses, so those values are computed apart
        // from the link.
        GroundStation gs = new GroundStation() {
            public VecXYZ getPosition(double et, VecXYZ buf) { return buf.setTo(earth.getBCFPosition(site)); }
            public String getName() { return "SITE"; }
            public String getFacility() { return "SITE"; }
            public double getAntennaSize() { return 0; }
            public String name() { return "SITE"; }
        };
        StationElevationAngle el = new StationElevationAngle(T0, earth, gs, earth.SunToBody(), leo.sunToSystem());
        SummedEphemeris ssToStation = new SummedEphemeris(earth.SunToBody(), new StationBodyStateFunction(T0, gs, earth.getBodyTransform()));
        OneWayLightTime lt = new OneWayLightTime(ssToStation, leo.sunToSystem(), 1e-12);
        SpaceOrbitStationLinkBase link = LinkFactory.create(leo, station, DAY);
        NormalizedFreqShiftFunction shift = new NormalizedFreqShiftFunction(link);
        for (int i = 0; i < passes.size(); i++) {
            TWindow pass = passes.getTWindow(i);
            // Each line-of-sight window must be non-empty and under 900 s, the length scale of a
            // horizon-to-horizon pass from 700 km.
            assertTrue(pass.getDuration() > 0 && pass.getDuration() < 900, "pass " + pass.getDuration());
            double peak = el.getValue(pass.getMiddle());
            assertTrue(peak > 0, "peak " + peak);
            // Window edges must lie within one degree of zero elevation, so line-of-sight access
            // and the horizon agree.
            assertEquals(0, el.getValue(pass.getStartTime()), Math.toRadians(1));
            assertEquals(0, el.getValue(pass.getStopTime()), Math.toRadians(1));
            // Sixty seconds after rise the satellite is still closing, so the range must shrink.
            double t = pass.getStartTime() + 60;
            double range = link.linkDistance().getValue(t);
            assertEquals(range / C, lt.getValue(t), 1e-6);
            // Central difference over one second, so the result is already the range rate in km/s.
            double rate = (link.linkDistance().getValue(t + 0.5) - link.linkDistance().getValue(t - 0.5));
            assertTrue(rate < -1, "rising pass approaches");
            // First-order Doppler gives shift = -rate / C. A closing range (rate below -1 km/s)
            // gives a positive shift, and the tolerance equals 1 m/s of range rate.
            assertEquals(-rate / C, shift.getValue(t), 1e-3 / C);
        }
    }
}
