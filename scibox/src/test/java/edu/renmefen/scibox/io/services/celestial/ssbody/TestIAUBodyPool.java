package edu.renmefen.scibox.io.services.celestial.ssbody;

import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanet;
import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.services.bodyState.ids.EarthMoonID;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/** Mars from IAUPlanet and from the IAU body pool. */
public class TestIAUBodyPool
{
   /** Mars: perihelion 1.381 AU, aphelion 1.666 AU, sidereal day 24 h 37 min 22.66 s. */
   @Test
   public void testMars()
   {
      BodyStateFunction sunToMars = IAUPlanet.Mars.create().SunToBody();
      double min = Double.MAX_VALUE, max = 0;
      for (double t = 0; t < 687 * 86400.0; t += 86400)
      {
         double r = sunToMars.getBodyState(t, new BodyState()).position.R() / 149597870.7;
         min = Math.min(min, r);
         max = Math.max(max, r);
      }
      Assertions.assertEquals(1.381, min, 0.002);
      Assertions.assertEquals(1.666, max, 0.002);

      Assertions.assertEquals(88642.66, IAUBodyPool.createIAUModel().get(PlanetID.Mars)
            .getBodyTransform().getMeanRotationPeriod(), 0.05);
      // the shared Moon in the pool carries its GM
      Assertions.assertEquals(4904.8695, IAUBodyPool.createIAUModel().get(EarthMoonID.Moon).mu(), 1e-9);
   }
}
