/*
 * Tests J2 propagation of Keplerian element files. One file holding a sun-synchronous orbit and an
 * equatorial orbit is loaded as J2J2KOrbiter against an EME2000 Earth. The test checks the
 * Keplerian period, the node drift of the angular-momentum vector over ten days, the constant
 * inclination and the constant radius of the circular orbit. It then checks that a J2TEMEOrbiter,
 * rotated to J2000, agrees with the J2000 orbiter.
 */
package edu.renmefen.scibox.io.services.tle.propagate.j2propagator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.scibox.io.services.astroModel.EME2000Model;
import edu.renmefen.scibox.io.services.astroModel.teme.J2TEMEOrbiter;
import edu.renmefen.scibox.io.services.spice.spk.BSPBuilder;
import edu.renmefen.scibox.io.services.tle.propagate.J2Parameters;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * J2 propagation of element files, in J2000 and in TEME.
 */
class TestJ2Orbiters
{
    /**
     * This is the same constant the orbiters receive, so the expected period is computed from
     * identical inputs.
     */
    static final double MU = J2Parameters.EARTH.getMu();

    @Test
    void sunSynchronousNodeDriftAndEquatorialRadius(@TempDir Path dir) throws Exception
    {
        File file = dir.resolve("orbits.ke").toFile();
        // Each entry is a name line followed by a CSV line: name, ID, UTC epoch, semi-major axis,
        // eccentricity, inclination, node, perigee argument and mean anomaly, with angles in
        // degrees.
        Files.write(file.toPath(), List.of("SSO", "SSO,1001,2020 001T00:00:00.000,7078,0.001,98.2,30,0,0",
                                           "EQ", "EQ,1002,2020 001T00:00:00.000,7000,0,0,0,0,0"));
        Planet earthJ2K = new EME2000Model(new BSPBuilder("bsp/de432s.bsp", "Sun", "Earth", "Moon")).getEarth();
        NamedIDDictionary<J2J2KOrbiter> orbiters = J2J2KOrbiter.create(earthJ2K, file, J2Parameters.EARTH, 1e-10, 1e-10);

        J2J2KOrbiter sso = orbiters.get("SSO");
        double t0 = sso.getKE().getTime();
        // The period is 2π√(a³/μ); with μ near 398600 and a = 7078 this is about 5926 s.
        assertEquals(2 * Math.PI * Math.sqrt(Math.pow(7078, 3) / MU), sso.getOrbitalPeriod(), 1e-6);
        // The node is taken from the propagated orbit normal h = r × v, not from the elements, so
        // it tests the propagation itself.
        VecXYZ h0 = angularMomentum(sso.bodyState().getBodyState(t0, new BodyState()));
        VecXYZ h10 = angularMomentum(sso.bodyState().getBodyState(t0 + 10 * 86400, new BodyState()));
        assertEquals(30, node(h0), 1e-6);
        // a sun-synchronous node follows the mean Sun, +0.9856 degrees a day
        assertEquals(0.9856, (node(h10) - node(h0)) / 10, 0.01);
        // Inclination is acos(h.z/|h|), and it must still be 98.2° after ten days.
        assertEquals(98.2, Math.toDegrees(Math.acos(h10.z / h10.R())), 1e-6);

        J2J2KOrbiter eq = orbiters.get("EQ");
        // With eccentricity 0 at 7000 km, sampling every 900 s over a day must keep the radius
        // within 1 km.
        for (double t = t0; t < t0 + 86400; t += 900)
            assertEquals(7000, eq.bodyState().getBodyState(t, new BodyState()).position.R(), 1.0);

        // the TEME propagator gives the same orbit once rotated to J2000
        J2TEMEOrbiter teme = J2TEMEOrbiter.create(SciBoxInit.route().getEarth(), file, J2Parameters.EARTH, 1e-10, 1e-10).get(0);
        // Three days plus 123 s puts the check off the 900 s sampling grid.
        double t = t0 + 3 * 86400 + 123;
        // The ECI-to-J2K matrix at t carries the TEME state into J2000 before the comparison.
        BodyState j2k = BodyState.createTransform(SciBoxInit.astro().getECIToJ2K().getMatrixXYZ(t),
                                                  teme.bodyState().getBodyState(t, new BodyState()));
        BodyState direct = sso.bodyState().getBodyState(t, new BodyState());
        assertEquals(0, j2k.position.distance(direct.position), 1e-6);
        assertEquals(0, j2k.velocity.distance(direct.velocity), 1e-9);
    }

    static VecXYZ angularMomentum(BodyState s)
    {
        return VecXYZ.createCross(s.position, s.velocity);
    }

    /** Right ascension of the ascending node, degrees. */
    static double node(VecXYZ h)
    {
        // For h = (sinΩ sin i, −cosΩ sin i, cos i), atan2(h.x, −h.y) returns Ω as long as sin i >
        // 0, which holds for i = 98.2°.
        return Math.toDegrees(Math.atan2(h.x, -h.y));
    }
}
