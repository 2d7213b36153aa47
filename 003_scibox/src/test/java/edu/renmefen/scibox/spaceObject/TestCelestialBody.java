package edu.renmefen.scibox.spaceObject;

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
        // 10000 is an altitude; its period must be 20859.68 s within 0.1, and converting that
        // period back must return the altitude within 0.1.
        double    Th    = earth.orbitalPeriod(10000);
        Assertions.assertEquals(20859.68, Th, 0.1);
        Assertions.assertEquals(10000, earth.orbitalAltitude(Th), 0.1);
    }

}
//==============================================================================
