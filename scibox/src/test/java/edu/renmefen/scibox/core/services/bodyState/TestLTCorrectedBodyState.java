package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.definition.frames.SolarSystemBaryCenter;
import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisPool;
import edu.renmefen.scibox.io.services.spice.spk.BSPBuilder;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/** Earth to Mars corrected for light time on the shipped kernel. */
public class TestLTCorrectedBodyState
{
   @Test
   public void testEarthToMars()
   {
      EMEEphemerisPool pool = new BSPBuilder("bsp/de432s.bsp", "Sun", "Earth", "Moon", "Venus", "Mars").get();
      BodyStateFunction ssbToEarth = pool.createThreadSafeEphemeris(SolarSystemBaryCenter.ID, PlanetID.Earth);
      BodyStateFunction ssbToMars = pool.createThreadSafeEphemeris(SolarSystemBaryCenter.ID, PlanetID.Mars);
      double et = 6.5e8;
      BodyState lt = new LTCorrectedBodyStateFunction(ssbToEarth, ssbToMars, 1e-9).getBodyState(et, new BodyState());

      // Mars is 3 to 22 light minutes away; the state is Mars one light time earlier, seen from Earth now.
      double tau = lt.position.R() / 299792.458;
      Assertions.assertTrue(tau > 180 && tau < 1340, "light time " + tau);
      BodyState earlier = ssbToMars.getBodyState(et - tau, new BodyState());
      earlier.position.subtract(ssbToEarth.getBodyState(et, new BodyState()).position);
      Assertions.assertEquals(0, earlier.position.distance(lt.position), 1e-3);
      BodyState geometric = ssbToMars.getBodyState(et, new BodyState());
      geometric.position.subtract(ssbToEarth.getBodyState(et, new BodyState()).position);
      // Mars moves about 24 km/s, so the two differ by about 24 km per second of light time.
      Assertions.assertEquals(geometric.velocity.R() * tau, geometric.position.distance(lt.position), 0.01 * geometric.velocity.R() * tau);
   }
}
