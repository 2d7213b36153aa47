/*
 * Tests KEExtractor on a two-line CSV of Keplerian elements. It reads every line, then selects
 * lines by name and by numeric ID. Angles given in degrees come back in radians, and the year and
 * day-of-year epoch comes back as ET seconds.
 */
package edu.renmefen.scibox.io.services.tle.propagate.orbit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.renmefen.si.core.services.J2000.UTC;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TestKEExtractor
{
    /**
     * This value is passed to each KeplerianElements; none of the checks depend on it.
     */
    static final double MU = 398600.4418;

    @Test
    void readsAndSelectsElementLines(@TempDir Path dir) throws Exception
    {
        Path file = dir.resolve("elements.csv");
        // The fields are name, ID, epoch as year and day of year, semi-major axis, eccentricity,
        // inclination, node, perigee and mean anomaly.
        Files.write(file, List.of("SSO,1001,2020 001T00:00:00.000,7078,0.001,98.2,30,10,20",
                                  "EQ,1002,2020 032T12:00:00.000,7000,0,0,0,0,0"));

        List<KeplerianElements> all = KEExtractor.extractAll(file.toString(), MU);
        assertEquals(2, all.size());
        KeplerianElements sso = all.get(0);
        assertEquals("SSO", sso.getName());
        assertEquals(new UTC(2020, 1, 0, 0, 0).getET(), sso.getTime(), 1e-6);
        // Semi-major axis and eccentricity are not converted, which is why they are compared
        // exactly.
        assertEquals(7078, sso.getSemiMajorAxis());
        assertEquals(0.001, sso.getEccentricity());
        assertEquals(Math.toRadians(98.2), sso.getInclination(), 1e-12);
        assertEquals(Math.toRadians(30), sso.getRaan(), 1e-12);
        assertEquals(Math.toRadians(10), sso.getPerigee(), 1e-12);
        assertEquals(Math.toRadians(20), sso.getMeanAnomaly(), 1e-12);

        // Day 32 at 12:00 checks that both the day of year and the time of day are parsed.
        List<KeplerianElements> byName = KEExtractor.extractByNameFromFile(new String[] { "EQ" }, file.toString(), MU);
        assertEquals(1, byName.size());
        assertEquals(7000, byName.get(0).getSemiMajorAxis());
        assertEquals(new UTC(2020, 32, 12, 0, 0).getET(), byName.get(0).getTime(), 1e-6);
        // IDs are matched against the second field, which here selects the SSO line.
        List<KeplerianElements> byID = KEExtractor.extractByIDFromFile(new int[] { 1001 }, file.toString(), MU);
        assertEquals(1, byID.size());
        assertEquals("SSO", byID.get(0).getName());
    }
}
