/*
 * Tests SGP4 against reference states and checks its J2000 output. The first test runs WGS-72 SGP4
 * on a near-Earth TLE and a deep-space TLE and compares TEME position and velocity at set minutes
 * from epoch. The second test runs WGS-84 and requires getStateJ2000 to be a pure rotation of
 * getState. That rotation must match the route model's ECI-to-J2000 matrix and the state of an
 * EME2000 model's orbiter.
 */
package edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.scibox.io.services.astroModel.EME2000Model;
import edu.renmefen.scibox.io.services.spice.spk.BSPBuilder;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbiter;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import org.junit.jupiter.api.Test;

/**
 * SGP4 against the published output of Vallado's test set (WGS-72), and its J2000 states.
 */
class TestSGP4
{
    /**
     * Built through tle(), so the constructor's checked exception can be thrown from a static
     * initializer.
     */
    static final TLE VANGUARD = tle("1 00005U 58002B   00179.78495062  .00000023  00000-0  28098-4 0  4753",
                                    "2 00005  34.2682 348.7242 1859667 331.7664  19.3264 10.82419157413667");
    static final TLE MOLNIYA = tle("1 08195U 75081A   06176.33215444  .00000099  00000-0  11873-3 0   813",
                                   "2 08195  64.1586 279.0717 6877146 264.7651  20.2257  2.00491383225656");

    @Test
    void publishedWGS72States()
    {
        SGP4Unit.GravConstants wgs72 = SGP4Unit.getgravconst(SGP4Unit.GravConstType.wgs72);
        SGP4 near = new SGP4("00005", wgs72, VANGUARD);
        // minutes from epoch, then position (km) and velocity (km/s) in TEME
        double[][] published = {
            { 0, 7022.46529266, -1400.08296755, 0.03995155, 1.893841015, 6.405893759, 4.534807250 },
            { 360, -7154.03120202, -3783.17682504, -3536.19412294, 4.741887409, -4.151817765, -2.093935425 },
            { 4320, -9060.47373569, 4658.70952502, 813.68673153, -2.232832783, -4.110453490, -3.157345433 } };
        for (double[] row : published)
            assertState(row, near.getState(VANGUARD.getJulianDay() + row[0] / 1440.0));
        // deep space (12 h Molniya orbit)
        SGP4 deep = new SGP4("08195", wgs72, MOLNIYA);
        // Only the epoch state is checked for the deep-space orbit.
        assertState(new double[] { 0, 2349.89483350, -14785.93811562, 0.02119378, 2.721488096, -3.256811655, 4.498416672 },
                    deep.getState(MOLNIYA.getJulianDay()));
    }

    @Test
    void j2000StateIsTheTEMEStateRotated()
    {
        // The gravity model does not matter here, since both states come from the same instance.
        SGP4 sgp4 = new SGP4("00005", SGP4Unit.getgravconst(SGP4Unit.GravConstType.wgs84), VANGUARD);
        double jd = VANGUARD.getJulianDay();
        VecXYZ[] teme = xyz(sgp4.getState(jd));
        VecXYZ[] j2k = xyz(sgp4.getStateJ2000(jd));

        // A rotation keeps lengths and dot products, so |r|, |v| and r·v must match while the
        // components differ.
        assertEquals(teme[0].R(), j2k[0].R(), 1e-9);
        assertEquals(teme[1].R(), j2k[1].R(), 1e-12);
        assertEquals(teme[0].dot(teme[1]), j2k[0].dot(j2k[1]), 1e-7);
        // half a year after J2000 the frames differ by tens of arc seconds (precession 50"/year)
        double arcsec = Math.toDegrees(teme[0].pitch(j2k[0])) * 3600;
        // About 50″ a year over roughly half a year gives near 25″, inside the 10 to 40 bound.
        assertTrue(arcsec > 10 && arcsec < 40, "angle " + arcsec);

        // the same rotation as the route model's TEME to J2000 transform (taken at ET, not UTC)
        BodyState rotated = BodyState.createTransform(SciBoxInit.astro().getECIToJ2K().getMatrixXYZ(VANGUARD.getEpoch()),
                                                      new BodyState(teme[0], teme[1]));
        // This tolerance of 1e-4 km is looser than the 1e-6 km in the orbiter check below.
        assertEquals(0, rotated.position.distance(j2k[0]), 1e-4);
        assertEquals(0, rotated.velocity.distance(j2k[1]), 1e-7);

        // an EME2000 model's SGP4 orbiter answers this J2000 state
        EME2000Model eme = new EME2000Model(new BSPBuilder("bsp/de432s.bsp", "Sun", "Earth", "Moon"));
        // The test passes only if this orbiter gives getStateJ2000's position at getEpoch within
        // 1e-6 km.
        TLEOrbiter orbiter = eme.createOrbiter("VANGUARD 1", VANGUARD);
        BodyState state = orbiter.bodyState().getBodyState(VANGUARD.getEpoch(), new BodyState());
        assertEquals(0, state.position.distance(j2k[0]), 1e-6);
    }

    /**
     * Each row holds [0] minutes, [1..3] position and [4..6] velocity; 1e-5 km is 1 cm and 1e-8
     * km/s is 0.01 mm/s.
     */
    static void assertState(double[] expected, SatelliteState state)
    {
        for (int k = 0; k < 3; k++) {
            assertEquals(expected[1 + k], state.getPosition()[k], 1e-5);
            assertEquals(expected[4 + k], state.getVelocity()[k], 1e-8);
        }
    }

    /**
     * Index 0 is position and index 1 is velocity.
     */
    static VecXYZ[] xyz(SatelliteState s)
    {
        double[] p = s.getPosition();
        double[] v = s.getVelocity();
        return new VecXYZ[] { new VecXYZ(p[0], p[1], p[2]), new VecXYZ(v[0], v[1], v[2]) };
    }

    static TLE tle(String line1, String line2)
    {
        // Turns the checked exception into IllegalStateException so the static fields can use it;
        // a bad line fails class initialization.
        try {
            return new TLE(line1, line2);
        }
        catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
