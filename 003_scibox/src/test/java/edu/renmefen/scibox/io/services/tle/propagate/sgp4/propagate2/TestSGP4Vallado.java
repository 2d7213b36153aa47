package edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2;

import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * The published SGP4 check case, satellite 00005, with the WGS-72 constants it was computed with.
 */
public class TestSGP4Vallado
{
  @Test
  public void testSatellite00005AtEpoch() throws Exception
  {
    TLE tle = new TLE("1 00005U 58002B   00179.78495062  .00000023  00000-0  28098-4 0  4753",
        "2 00005  34.2682 348.7242 1859667 331.7664  19.3264 10.82419157413667");
    SGP4 sgp4 = new SGP4("00005", SGP4Unit.getgravconst(SGP4Unit.GravConstType.wgs72), tle);
    SatelliteState state = sgp4.getState(sgp4.jdsatepoch);
    Assertions.assertArrayEquals(new double[] { 7022.46529266, -1400.08296755, 0.03995155 }, state.getPosition(), 1e-3);
    Assertions.assertArrayEquals(new double[] { 1.893841015, 6.405893759, 4.534807250 }, state.getVelocity(), 1e-6);
  }
}
