/*
 * Runs the same checks over two astro models: the one SciBoxInit starts, and an EME2000 model on
 * the de432s SPK kernel with the Sun, Earth, Moon, Venus and Mars. One test scans the Earth-Moon
 * distance hourly for 30 days and matches the extremes to the 2020 perigee and apogee. The other
 * checks that the body-fixed Earth frame turns once per sidereal day, using greenwich to read the
 * right ascension of the body-fixed x axis. Failures carry the model's base frame name.
 */
package edu.renmefen.scibox.io.services.astroModel;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.scibox.io.services.env.AstroModel;
import edu.renmefen.scibox.io.services.spice.spk.BSPBuilder;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/** The TEME model SciBoxInit starts and the EME2000 model, on the shipped kernel. */
public class TestAstroModels
{
   static AstroModel[] models()
   {
      // models() builds both models anew on each call.
      return new AstroModel[] { SciBoxInit.astro(),
            new EME2000Model(new BSPBuilder("bsp/de432s.bsp", "Sun", "Earth", "Moon", "Venus", "Mars")) };
   }

   /** Perigee 356,907 km on 2020-04-07, apogee 406,692 km on 2020-03-24. */
   @Test
   public void testEarthToMoon()
   {
      // The second argument is the day of the year, and day 80 of leap-year 2020 is 20 March. The
      // 30-day scan to 19 April therefore contains the 24 March apogee and the 7 April perigee.
      double t0 = UTC.getET(2020, 80, 0, 0, 0);
      for (AstroModel model : models())
      {
         BodyStateFunction moon = model.getEarthToMoon();
         // max starts at 0 because every distance is positive.
         double min = Double.MAX_VALUE, max = 0;
         // Hourly samples are close enough to the flat extremes to stay inside the 500 km
         // tolerance.
         for (double t = t0; t < t0 + 30 * 86400; t += 3600)
         {
            double r = moon.getBodyState(t, new BodyState()).position.R();
            min = Math.min(min, r);
            max = Math.max(max, r);
         }
         Assertions.assertEquals(356907, min, 500, model.getBaseFrame().name());
         Assertions.assertEquals(406692, max, 500, model.getBaseFrame().name());
      }
   }

   /** The Earth-fixed frame turns eastward once per sidereal day, 86164.1 s. */
   @Test
   public void testEarthRotation()
   {
      double t = UTC.getET(2020, 1, 0, 0, 0);
      for (AstroModel model : models())
      {
         CelestialBodyTransform earth = model.createEarth().getBody().getBodyTransform();
         double period = earth.getMeanRotationPeriod();
         Assertions.assertEquals(86164.1, period, 0.05, model.getBaseFrame().name());
         double a0 = greenwich(earth, t);
         // Adding 2 pi before % 360 keeps a wrapped difference positive. For example, a0 = 170
         // degrees and atan2 giving -100 degrees yields -270 + 360 = 90.
         Assertions.assertEquals(90, Math.toDegrees(greenwich(earth, t + 86164.1 / 4) - a0 + 2 * Math.PI) % 360, 1e-3);
         // After a whole sidereal day atan2 returns the same branch, so no wrap is needed.
         Assertions.assertEquals(0, Math.toDegrees(greenwich(earth, t + 86164.1) - a0), 1e-3);
      }
   }

   /** Right ascension of the body-fixed x axis. */
   static double greenwich(CelestialBodyTransform earth, double t)
   {
      // The body-fixed unit x axis is carried into J2000 by the body-fix-to-J2000 matrix. atan2(y,
      // x) then gives its right ascension in (-pi, pi].
      VecXYZ x = VecXYZ.UX.dup().MXV(earth.getBodyFix2J(t, new MatrixXYZ()));
      return Math.atan2(x.y, x.x);
   }
}
