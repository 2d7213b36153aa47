package edu.renmefen.scibox.core.definition.models.celestial.stars;

import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestStellarAberration
{
    @Test
    public void testCorrection()
    {
        double arcsec = Math.toRadians(1.0 / 3600);
        VecXYZ star = VecXYZ.createXYZ(2, 0, 0);
        VecXYZ out = new VecXYZ();

        // 30 km/s across the line of sight: the star appears asin(v/c) = 20.64 arcsec towards the motion.
        StellarAberration.applyCorrection(star, VecXYZ.createXYZ(0, 30, 0), out);
        Assertions.assertEquals(20.6408, star.pitch(out) / arcsec, 1e-3);
        Assertions.assertTrue(out.y > 0);
        Assertions.assertEquals(2, out.R(), 1e-12);

        // At 45 degrees to the motion the shift is asin(v/c sin 45).
        StellarAberration.applyCorrection(star, VecXYZ.createXYZ(30, 30, 0), out);
        Assertions.assertEquals(Math.asin(Math.sqrt(2) * 30 / 299792.458 * Math.sqrt(0.5)) / arcsec, star.pitch(out) / arcsec, 1e-3);

        // Motion along the line of sight leaves the direction unchanged; c or more is refused.
        StellarAberration.applyCorrection(star, VecXYZ.createXYZ(-30, 0, 0), out);
        Assertions.assertEquals(0, star.pitch(out), 1e-15);
        Assertions.assertThrows(RuntimeException.class,
                () -> StellarAberration.applyCorrection(star, VecXYZ.createXYZ(0, 300000, 0), out));
    }
}
