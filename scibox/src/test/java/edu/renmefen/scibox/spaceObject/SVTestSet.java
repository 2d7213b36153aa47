/*
 * Provides static fixtures for orbit tests: a shared epoch t0, a two-day window from it, and
 * factory methods that each create a fresh Earth and a Keplerian orbit around it. The GEO and both
 * LEO orbits start at t0, while the MEO orbit uses its own epoch. The class keeps no state besides
 * the two static fields, so the factories can be called in any order.
 */
package edu.renmefen.scibox.spaceObject;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.J2000.UTCCal;

//==============================================================================
public class SVTestSet {

    /**
     * Evaluated once at class initialisation, and then shared by every factory except
     * createTestMEO.
     */
    public static double    t0         = UTCCal.getET(2000, 3, 20, 12, 0, 0);
    /**
     * The duration is 2 * 24 * 3600 = 172800, two days counted in seconds.
     */
    public static TWindow testWindow = TWindow.createFixDuration(t0, 2 * 24 * 3600);

    //==========================================================================
    public static SpaceOrbit createTestGEO() {
        // Defaults the name to "TestGeo" and the mean-longitude argument to 0.0.
        return createTestGEO("TestGeo", 0.0);
    }

    //==========================================================================
    public static SpaceOrbit createTestGEO(String svName, double meanLongitude) {
        Planet earth = SciBoxInit.astro().createEarth();
        // The last argument, 24 * 3600 = 86400, is the value TestSV compares against
        // getOrbitalPeriod. The orbit therefore has a one-day period, and its inclination argument
        // is zero.
        return SciBoxInit.route().createKeplerianOrbit(earth, svName, t0, 0.0, 0.0, 0.0, 0.0, meanLongitude, 24 * 3600);
    }

    //==========================================================================
    public static SpaceOrbit createTestMEO() {
        Planet earth = SciBoxInit.astro().createEarth();
        // This epoch differs from t0, so at t0 the MEO orbit is not in its starting state.
        double   t     = UTC.getET(2000, 1, 12, 0, 0);
        double   i     = Math.toRadians(60);
        return SciBoxInit.route().createKeplerianOrbit(earth, "TestMEO", t, 0, i, 0, 0, 0, 22000);
    }

    //==========================================================================
    public static SpaceOrbit createTestLEO() {
        Planet earth = SciBoxInit.astro().createEarth();
        double   i     = Math.toRadians(75);
        return SciBoxInit.route().createKeplerianOrbit(earth, "TestLEO", t0, 0, i, 0, 0, 0, 6000);
    }

    //==========================================================================
    public static SpaceOrbit createTestLEO2() {
        Planet earth = SciBoxInit.astro().createEarth();
        double   i     = Math.toRadians(75);

        // Differs from createTestLEO only in name and in the argument slot where createTestGEO
        // passes meanLongitude, which is set here to 120 degrees.
        return SciBoxInit.route().createKeplerianOrbit(earth, "TestLEO2", t0, 0, i, 0, 0, Math.toRadians(120), 6000);
    }

}
//==============================================================================
