/*
 * Checks, for the start of 2020, that the TEME-to-J2000 and J2000-to-TEME matrices undo each other
 * and agree with Coordfk5.teme_j2k in both directions. It then checks the size and sign of the
 * precession that has built up since J2000. IAU80.init is called before any conversion, and every
 * conversion gets the same arguments 4, 2, 'a', so all compared results share one setting.
 */
package edu.renmefen.scibox.io.services.celestial;

import edu.renmefen.scibox.io.services.tle.propagate.sgp4.convert.Coordfk5;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.IAU80;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/** TEME and J2000 on 2020-01-01, the TEME2J2K/J2K2TEME matrices the models use and Coordfk5. */
public class TestTEMEJ2000
{
   @Test
   public void testRoundTrip()
   {
      IAU80.init();
      double t = UTC.getET(2020, 1, 0, 0, 0);
      VecXYZ teme = new VecXYZ(7000, -1500, 2500);
      VecXYZ j2k = teme.dup().MXV(new TEME2J2K(4, 2, 'a').getMatrixXYZ(t, new MatrixXYZ()));
      VecXYZ back = j2k.dup().MXV(new J2K2TEME(4, 2, 'a').getMatrixXYZ(t, new MatrixXYZ()));
      Assertions.assertEquals(0, back.distance(teme), 1e-6);

      // Only positions are compared, so the velocity and the third array do not affect the result.
      SatelliteState s = new SatelliteState(new double[] { teme.x, teme.y, teme.z }, new double[] { 1, 7, 0 }, new double[3]);
      SatelliteState j = new SatelliteState();
      // 3.15576e9 s is a Julian century (36525 * 86400), so this argument is Julian centuries
      // since J2000.
      Coordfk5.teme_j2k(s, Coordfk5.Direction.FWD, j, t / 3.15576e9, 4, 2, 'a');
      Assertions.assertEquals(0, new VecXYZ(j.getPosition()).distance(j2k), 1e-6);
      SatelliteState r = new SatelliteState();
      Coordfk5.teme_j2k(r, Coordfk5.Direction.REV, j, t / 3.15576e9, 4, 2, 'a');
      Assertions.assertEquals(0, new VecXYZ(r.getPosition()).distance(teme), 1e-6);

      // 20 years of precession, 50.3 arc seconds a year, move the equinox 0.28 degrees.
      VecXYZ x = VecXYZ.UX.dup().MXV(new TEME2J2K(4, 2, 'a').getMatrixXYZ(t, new MatrixXYZ()));
      // 20 years at 50.3 arc seconds a year is 1006 arc seconds, or 0.279 degrees, the angle
      // between TEME x and J2000 x.
      Assertions.assertEquals(0.279, Math.toDegrees(Math.acos(x.x)), 0.01);
      // Precession along the ecliptic carries the equinox westward, to negative J2000 right ascension.
      Assertions.assertTrue(x.y < 0);
   }
}
