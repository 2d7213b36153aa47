/*
 * JUnit tests for Keplerian orbits around Earth built through SciBoxInit, plus factories for
 * reusable GEO, MEO and LEO test orbits. Each orbit test builds an orbit and checks its period and
 * the surface point below it at t0. The GEO and Sun-angle tests also check the Sun direction. Each
 * orbit test then checks that the highest latitude reached in the first half orbit matches the
 * expected inclination. The epoch t0 and the window testWindow come from the TestSet base.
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
import edu.renmefen.si.core.services.unit.LengthUnit;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestSV extends TestSet
{    
    public static SpaceOrbit createTestGEO()
    {
        return createTestGEO("TestGeo", 0);
    }
    
    /**
     * The final argument is the orbital period, which the tests read back through
     * getOrbitalPeriod. Zero inclination with 86400 gives an equatorial orbit that testGEO expects
     * at height 35863. meanLongitude fills the argument slot that createTestLEO2 sets to 120°.
     */
    public static SpaceOrbit createTestGEO(String svName, double meanLongitude)
    {
        Planet earth   = SciBoxInit.astro().createEarth();
        return SciBoxInit.route().createKeplerianOrbit(earth, svName, t0, 0., 0., 0., 0., meanLongitude, 86400);
    }
    
    public static SpaceOrbit createTestMEO()
    {
        Planet earth   = SciBoxInit.astro().createEarth();
        // This orbit uses its own epoch rather than t0, while testMEO samples it at t0, so the
        // expected surface point depends on both times.
        double t = UTC.getET(2000, 1, 12, 0, 0.0);
        double inclination = Math.toRadians(60);
        return SciBoxInit.route().createKeplerianOrbit(earth, "TestMEO", t, 0., inclination, 0., 0., 0., 22000);
    }
    
    public static SpaceOrbit createTestLEO()
    {
        Planet earth   = SciBoxInit.astro().createEarth();
        double inclination = Math.toRadians(75);
        return SciBoxInit.route().createKeplerianOrbit(earth, "TestLEO", t0, 0., inclination, 0., 0., 0., 6000.);
    }
    
    public static SpaceOrbit createTestLEO2()
    {
        Planet earth   = SciBoxInit.astro().createEarth();
        double inclination = Math.toRadians(75);
        return SciBoxInit.route().createKeplerianOrbit(earth, "TestLEO2", t0, 0., inclination, 0., 0., Math.toRadians(120.), 6000.);
    }
    

    
    @Test
    public void testSunAngle()
    {
        SpaceOrbit sv = createTestGEO();
        
        // Negating the Sun-to-Earth position gives the Earth-to-Sun vector. Its distance must
        // equal 1/LengthUnit.AU.getScale() within 10%, and its two angles must be close to the
        // given values.
        VecRTP rtp = sv.getSSBody().SunToBody().position().getValue(t0).negate().createRTP();
        System.out.println("Earth " + rtp);
        Assertions.assertEquals( rtp.r,   1. / LengthUnit.AU.getScale(),    0.1 / LengthUnit.AU.getScale());
        Assertions.assertEquals( Math.toRadians(0.17), rtp.phi,   Math.toRadians(0.1 ));
        Assertions.assertEquals( Math.toRadians(0.0),  rtp.theta, Math.toRadians(0.1));
    }

    @Test
    public void testGEO() 
    {
        SpaceOrbit sv = createTestGEO();

        SurfacePoint coord = sv.coordinate().getValue(t0);        
        Assertions.assertEquals( sv.getOrbitalPeriod(), 86400., 1.);      
        
        System.out.println("GEO = "+coord);
        Assertions.assertEquals( Math.toRadians( 0.0),  coord.coord.phi,   Math.toRadians(2.0));
        Assertions.assertEquals( 0.0,                   coord.coord.theta, Math.toRadians(1.0));
        Assertions.assertEquals( coord.h,         35863.0,          0.1);
        
        VecRTP rtp = sv.sunToSystem().position().getValue(t0).negate().createRTP();
        System.out.println("GEO = " + rtp);
        Assertions.assertEquals( rtp.r,   1. / LengthUnit.AU.getScale(),    0.1 / LengthUnit.AU.getScale());
        Assertions.assertEquals( Math.toRadians(0.17), rtp.phi,   Math.toRadians(0.1 ));
        Assertions.assertEquals( Math.toRadians(0.0),  rtp.theta, Math.toRadians(0.1));

        // The 1° target is this equatorial orbit's expected peak latitude, close to its zero
        // inclination.
        testMaxLatitude(sv, Math.toRadians(1.));
    }

    @Test
    public void testMEO()
    {
        SpaceOrbit sv = createTestMEO();

        SurfacePoint coord = sv.coordinate().getValue(t0);        
        Assertions.assertEquals( sv.getOrbitalPeriod(), 22000., 1.);      
        
        System.out.println("MEO = "+coord);
        Assertions.assertEquals( Math.toRadians(94.94 ),  coord.coord.phi,   Math.toRadians(1.0));
        Assertions.assertEquals( Math.toRadians(60.0),    coord.coord.theta, Math.toRadians(1.0));
        Assertions.assertEquals( coord.h,                 10607.6,          0.1);
        
        testMaxLatitude(sv, Math.toRadians(60));
    }

    @Test
    public void testLEO() 
    {
        SpaceOrbit sv = createTestLEO();
        
        SurfacePoint coord = sv.coordinate().getValue(t0);        
        Assertions.assertEquals( sv.getOrbitalPeriod(), 6000., 1.);      
        
        System.out.println("LEO "+coord);
        Assertions.assertEquals( Math.toRadians(1.67), coord.coord.phi,   Math.toRadians(2.0));
        Assertions.assertEquals( 0.0,                  coord.coord.theta, Math.toRadians(1.0));
        Assertions.assertEquals( coord.h,              758.5,            0.1);

        testMaxLatitude(sv, Math.toRadians(75));
    }
    
    
    /**
     * Helper rather than a test on its own. It builds a MaxProfile of latitude over testWindow,
     * finds the maximum in the first half orbit after t0, and asserts that it equals angle within
     * 1°. For a prograde circular orbit the peak latitude equals the inclination, which is why
     * callers pass the inclination. A SearchException is rethrown unchecked so that the calling
     * test fails.
     */
    public void testMaxLatitude(SpaceOrbit sv, double angle) 
    {
        double tolerance = 0.1;
        try
        {
            // period/2.1 is just under half an orbit, and the same 0.1 tolerance is passed to both
            // creation and search.
            MaxProfile func = MaxProfile.create( sv.coordinate().latitude(), testWindow, sv.getOrbitalPeriod()/2.1, tolerance);
            double tMax = func.searchMaximum( new TWindow( t0, t0+sv.getOrbitalPeriod()/2), tolerance);
            Assertions.assertEquals( Math.toDegrees(angle), Math.toDegrees(func.getValue(tMax)), 1.);  
        }
        catch ( SearchException e) {
            throw new RuntimeException("Search error", e);
        }
    }
}
