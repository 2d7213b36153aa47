/*
 * Checks orbits created around Earth. Each orbit test reads the surface coordinate at t0 and
 * compares the period, angles and height with fixed values. It then confirms that the highest
 * latitude reached matches the orbit's inclination. The epoch t0 and testWindow are static fields
 * inherited from TestSet. The factory methods build the same orbits as SVTestSet, and
 * testMaxLatitude is the shared final step of the three orbit tests.
 */
package edu.renmefen.scibox.spaceObject;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.function.timeFunction.MaxProfile;
import edu.renmefen.si.core.services.geometry.VecRTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.unit.LengthUnit;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

//==============================================================================
public class TestSV extends TestSet {

    //==========================================================================
    public static SpaceOrbit createTestGEO() {
        return createTestGEO("TestGeo", 0.0);
    }

    //==========================================================================
    public static SpaceOrbit createTestGEO(String svName, double meanLongitude) {
        Planet earth = SciBoxInit.astro().createEarth();
        return SciBoxInit.route().createKeplerianOrbit(earth, svName, t0, 0.0, 0.0, 0.0, 0.0, meanLongitude, 24 * 3600);
    }

    //==========================================================================
    public static SpaceOrbit createTestMEO() {
        Planet earth = SciBoxInit.astro().createEarth();
        // At t0 the MEO orbit has been propagated from this earlier epoch, not started there.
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

        return SciBoxInit.route().createKeplerianOrbit(earth, "TestLEO2", t0, 0, i, 0, 0, Math.toRadians(120), 6000);
    }

    /**
     * Is the direction from the earth to the sun correct?
     */
    @Test
    public void testSunAngle() {
        SpaceOrbit sv = createTestGEO();
        // Takes the sun-to-body position at t0 and negates it to point from Earth to the sun, then
        // converts it to spherical r, theta and phi.
        VecRTP rtp = sv.getSSBody().SunToBody().position().getValue(t0).negate().createRTP();
        System.out.println("Earth " + rtp);
        // The distance must be within a tenth of 1.0 / LengthUnit.AU.getScale(), that is within 10
        // percent of it.
        Assertions.assertEquals(rtp.r, 1.0 / LengthUnit.AU.getScale(), 0.1/LengthUnit.AU.getScale());
        Assertions.assertEquals(Math.toRadians(0.17), rtp.phi, Math.toRadians(0.1));
        Assertions.assertEquals(Math.toRadians(0), rtp.theta, Math.toRadians(0.1));
    }

    /**
     * Does the test geo sv show correct position at s/c coordinates?
     */
    @Test
    public void testGEO() {
        SpaceOrbit sv     = createTestGEO();
        SurfacePoint coord = sv.coordinate().getValue(t0);

        // Are target points valid?
        Assertions.assertEquals(sv.getOrbitalPeriod(), 24 * 3600, 1);
        System.out.println("GEO = " + coord);
        Assertions.assertEquals(Math.toRadians(0), coord.coord.phi, Math.toRadians(2.0));
        Assertions.assertEquals(0, coord.coord.theta, Math.toRadians(1.0));
        // A zero-inclination orbit with a one-day period must sit at a height of 35863 within 0.1.
        Assertions.assertEquals(coord.h, 35863, 0.1);

        // Repeats the sun check of testSunAngle, but through the orbit's own sunToSystem. Both
        // paths must give the same direction at t0.
        VecRTP sunRTP = sv.sunToSystem().position().getValue(t0).negate().createRTP();
        System.out.println("GEO = " + sunRTP);
        Assertions.assertEquals(sunRTP.r, 1.0 / LengthUnit.AU.getScale(), 0.1/LengthUnit.AU.getScale());
        Assertions.assertEquals(Math.toRadians(0.17), sunRTP.phi, Math.toRadians(0.1));
        Assertions.assertEquals(Math.toRadians(0), sunRTP.theta, Math.toRadians(0.1));

        // For zero inclination the expected peak is 1 degree. The 1-degree tolerance in
        // testMaxLatitude also accepts a peak of 0.
        testMaxLatitude(sv, Math.toRadians(1));
    }

    /**
     * Does the test meo sv show correct position at s/c?
     */
    @Test
    public void testMEO() {
        SpaceOrbit sv      = createTestMEO();
        SurfacePoint coord = sv.coordinate().getValue(t0);

        // Are target points valid?
        Assertions.assertEquals(sv.getOrbitalPeriod(), 22000, 1);
        System.out.println("MEO = " + coord);
        Assertions.assertEquals(Math.toRadians(94.94), coord.coord.phi, Math.toRadians(1.0));
        Assertions.assertEquals(Math.toRadians(60), coord.coord.theta, Math.toRadians(1.0));
        // For the 22000 period the expected height is 10607.6, within 0.1.
        Assertions.assertEquals(coord.h, 10607.6, 0.1);

        testMaxLatitude(sv, Math.toRadians(60));
    }

    /**
     * Does the test leo sv show correct position at s/c?
     */
    @Test
    public void testLEO() {
        SpaceOrbit sv      = createTestLEO();
        SurfacePoint coord = sv.coordinate().getValue(t0);

        // Are target points valid?
        Assertions.assertEquals(sv.getOrbitalPeriod(), 6000, 1);
        System.out.println("LEO " + coord);
        Assertions.assertEquals(Math.toRadians(1.67), coord.coord.phi, Math.toRadians(2.0));
        Assertions.assertEquals(0, coord.coord.theta, Math.toRadians(1.0));
        Assertions.assertEquals(coord.h, 758.5, 0.1);

        testMaxLatitude(sv, Math.toRadians(75));
    }

    /**
     * Builds a maximum profile of the orbit's latitude over testWindow, passing period / 2.1
     * (about 2857 for the 6000 LEO) and a 0.1 tolerance. It searches for the maximum within the
     * first half period after t0. The latitude found there must equal the expected angle within 1
     * degree, with both sides compared in degrees.
     */
    public void testMaxLatitude(SpaceOrbit sv, double angle) {
        double tolerance = 0.1;
        try {
            MaxProfile func = MaxProfile.create(sv.coordinate().latitude(), testWindow, sv.getOrbitalPeriod() / 2.1,
                    tolerance);
            double            tMax = func.searchMaximum(new TWindow(t0, t0 + sv.getOrbitalPeriod() / 2), tolerance);
            Assertions.assertEquals(Math.toDegrees(angle), Math.toDegrees(func.getValue(tMax)), 1.0);
        } catch (SearchException e) {
            // SearchException is checked. Wrapping it lets the test methods call this helper
            // without a throws clause while still failing the test.
            throw new RuntimeException("Search error", e);
        }
    }

}
//==============================================================================
