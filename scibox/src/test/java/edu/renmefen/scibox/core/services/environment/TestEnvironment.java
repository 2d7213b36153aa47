package edu.renmefen.scibox.core.services.environment;

import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestEnvironment
{
    @Test
    public void testEarthDipole()
    {
        // Earth's dipole: mu0 M / 4 pi = 1e-7 * 7.94e22 A m^2; positions in metres.
        double k = 7.94e15, re = 6378137;
        Dipole dipole = new Dipole(SciBoxInit.astro().createEarth());

        // About 3.0e-5 T on the magnetic equator, antiparallel to the moment (body Z).
        VecXYZ b = dipole.getBField(0, VecXYZ.createXYZ(re, 0, 0)).scale(k);
        Assertions.assertEquals(3.06e-5, b.R(), 0.01e-5);
        Assertions.assertEquals(Math.PI, b.pitch(VecXYZ.createXYZ(0, 0, 1)), 1e-4);
        // Twice that over the pole, along the moment; an eighth of it at two Earth radii.
        b = dipole.getBField(0, VecXYZ.createXYZ(0, 0, re)).scale(k);
        Assertions.assertEquals(6.12e-5, b.R(), 0.02e-5);
        Assertions.assertEquals(0, b.pitch(VecXYZ.createXYZ(0, 0, 1)), 1e-4);
        b = dipole.getBField(0, VecXYZ.createXYZ(0, 2 * re, 0)).scale(k);
        Assertions.assertEquals(3.06e-5 / 8, b.R(), 0.01e-5 / 8);
    }

    @Test
    public void testJovianBowShock()
    {
        // The digitized shock is symmetric about the Sun line (y = 1.72) and its nose stands
        // 124.4 units sunward of the planet; its flanks sweep back past the planet.
        SteveJoyJovianBowShock shock = new SteveJoyJovianBowShock();
        double axis = 306 * 400.0 / 348 - 350;
        Assertions.assertEquals(266 * 400.0 / 328 - 200, shock.getValue(axis), 1e-6);
        Assertions.assertEquals(shock.getValue(axis + 150), shock.getValue(axis - 150), 1e-6);
        Assertions.assertTrue(shock.getValue(axis + 150) < shock.getValue(axis));
        Assertions.assertTrue(shock.getValue(axis + 300) < 0);
    }
}
