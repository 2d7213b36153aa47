/*
 * Checks the Earth model in two ways: that orbital period and altitude invert each other, and that
 * two surface-distance methods agree on a quarter of the equator. Each test creates its own Earth.
 */
package edu.renmefen.scibox.spaceObject;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

//==============================================================================
public class TestCelestialBody {

    /**
     * Do orbital period and orbital altitude convert into each other?
     */
    @Test
    public void testOrbit() {
        Planet earth = SciBoxInit.astro().createEarth();
        // For altitude 10000 the model yields about 20859.68. The next assertion feeds that value
        // back and expects 10000 again within 0.1.
        double    Th    = earth.orbitalPeriod(10000);
        Assertions.assertEquals(20859.68, Th, 0.1);
        Assertions.assertEquals(10000, earth.orbitalAltitude(Th), 0.1);
    }

    /**
     * Two equator points 90 degrees apart are a quarter of the equator apart.
     */
    @Test
    public void testSurfaceDistance() {
        Planet earth = SciBoxInit.astro().createEarth();
        // The two points differ only in the second argument, by PI / 2.
        SurfacePoint p0 = new SurfacePoint(0, 0, 0), p1 = new SurfacePoint(0, Math.PI / 2, 0);
        // The expected length is PI / 2 times the radius of p0's body-centred position. Both
        // distance methods must match it within 1e-6.
        double quarter = Math.PI / 2 * earth.getBCFPosition(p0).R();
        Assertions.assertEquals(quarter, earth.getDistance(p0, p1), 1e-6);
        Assertions.assertEquals(quarter, earth.getCurvedDistance(p0, p1), 1e-6);
    }

}
//==============================================================================
