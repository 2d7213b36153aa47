/*
 * Starts the library through SciBoxInit and checks three things it sets up. First, the astro model
 * must place the Earth near its perihelion and aphelion distances from the Sun in 2020. Second,
 * every listed name must resolve through the IO whitelist to a class of that simple name. Third,
 * the publish-subscribe messaging factory and its default protocol must be present.
 */
package edu.renmefen.scibox.io.builders.init;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.io.services.pubField.WhiteListDefaultConstructor;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * The start: SciBoxInit's astro model on the shipped kernel, its whitelist and its messaging.
 */
public class TestSciBoxInit
{
   @Test
   public void testStart()
   {
      Planet earth = SciBoxInit.astro().createEarth();
      double perihelion = earth.SunToBody().getDistance(new UTCCal(2020, 1, 3, 0, 0, 0).getET());
      double aphelion = earth.SunToBody().getDistance(new UTCCal(2020, 7, 4, 0, 0, 0).getET());
      // Distances are in km, and the tolerance of 0.5% allows about 735,000 km at perihelion.
      Assertions.assertEquals(147.1e6, perihelion, 147.1e6 * 0.005);
      Assertions.assertEquals(152.1e6, aphelion, 152.1e6 * 0.005);

      WhiteListDefaultConstructor whiteList = SciBoxInit.factory().io().getWhiteList();
      // Each name must map to a class whose simple name is exactly that name, so a renamed class
      // or a dropped entry fails here.
      for (String name : new String[] { "NavState", "WayPoint", "PublicFieldsEnvelop", "AnalogPowerSpec",
            "DiscretePowerSpec", "LabeledPower", "LeftAzRange", "AzRange", "WedgeFOV", "RingFOV", "SliceFOV" })
         Assertions.assertEquals(name, whiteList.getClass(name).getSimpleName());

      // The factory is fetched twice, and both calls must give a non-null value.
      Assertions.assertNotNull(SciBoxInit.factory().pubSubMessagingFactory());
      Assertions.assertNotNull(SciBoxInit.factory().pubSubMessagingFactory().defaultPubSubProtocol());
   }
}
