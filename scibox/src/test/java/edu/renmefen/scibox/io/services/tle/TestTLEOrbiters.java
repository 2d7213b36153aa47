/*
 * Tests the TLE path from a text file to propagated states and back. The same three-entry file is
 * read by the route factory once as a NamedTLEDictionary and once as a TLEOrbiterDict. Each
 * orbiter's state at its epoch is compared with a direct WGS-84 SGP4 run. The orbiters are then
 * written to a second file and reread line for line, and TLE.create is checked for its line-1
 * column layout. A second test feeds corrupted lines to the TLE constructor and to
 * NamedTLEDictionary.create and expects a BuildException each time.
 */
package edu.renmefen.scibox.io.services.tle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2.SGP4;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2.SGP4Unit;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * TLE files read through the route factory, SGP4 orbiters, writing TLEs back, refused lines.
 * The TLEs are the published test cases of Vallado's SGP4 test set and of Spacetrack Report 3.
 */
class TestTLEOrbiters
{
    static final String[] VANGUARD = {
        "1 00005U 58002B   00179.78495062  .00000023  00000-0  28098-4 0  4753",
        "2 00005  34.2682 348.7242 1859667 331.7664  19.3264 10.82419157413667" };
    static final String[] MOLNIYA = {
        "1 08195U 75081A   06176.33215444  .00000099  00000-0  11873-3 0   813",
        "2 08195  64.1586 279.0717 6877146 264.7651  20.2257  2.00491383225656" };
    static final String[] STR3 = {
        "1 88888U          80275.98708465  .00073094  13844-3  66816-4 0    87",
        "2 88888  72.8435 115.9689 0086731  52.6988 110.5714 16.05824518  1058" };

    @Test
    void routeOrbitersFollowSGP4AndWriteBack(@TempDir Path dir) throws Exception
    {
        // The file sits in JUnit's per-test temporary directory, so nothing is left behind between
        // runs.
        File file = dir.resolve("sats.tle").toFile();
        // one entry without its name line: it is keyed by its catalogue number
        Files.write(file.toPath(), List.of("VANGUARD 1", VANGUARD[0], VANGUARD[1], MOLNIYA[0], MOLNIYA[1],
                                           "STR3 88888", STR3[0], STR3[1]));

        // Keys keep file order: a name line when one precedes the pair, otherwise the catalogue
        // number with its leading zero kept, as in "08195".
        NamedTLEDictionary tles = SciBoxInit.route().create(file);
        assertEquals(List.of("VANGUARD 1", "08195", "STR3 88888"), List.copyOf(tles.getKeyNames()));

        // The orbiters are built from the same file, so their names match the dictionary keys used
        // in the lookups below.
        TLEOrbiterDict orbiters = SciBoxInit.route().createOrbiters(file);
        assertEquals(3, orbiters.size());
        // The orbiters must use WGS-84 constants, because the 1e-6 km (1 mm) tolerance below would
        // not absorb the metre-level shift that WGS-72 gives.
        SGP4Unit.GravConstants wgs84 = SGP4Unit.getgravconst(SGP4Unit.GravConstType.wgs84);
        for (TLEOrbiter sv : orbiters) {
            TLE tle = sv.getTLE();
            // The orbiter is queried by getEpoch while SGP4 takes getJulianDay; the asserts pass
            // only if both name the same instant.
            BodyState at = sv.bodyState().getBodyState(tle.getEpoch(), new BodyState());
            SatelliteState sgp4 = new SGP4(sv.name(), wgs84, tle).getState(tle.getJulianDay());
            // The orbiter name is the failure message, so a mismatch shows which entry failed.
            assertEquals(0, at.position.distance(xyz(sgp4.getPosition())), 1e-6, sv.name());
            assertEquals(0, at.velocity.distance(xyz(sgp4.getVelocity())), 1e-9, sv.name());
        }
        // Vallado's published TEME position of 00005 at epoch (WGS-72); WGS-84 moves it by metres
        BodyState v0 = orbiters.get("VANGUARD 1").bodyState().getBodyState(tles.get("VANGUARD 1").get().getEpoch(), new BodyState());
        // The 0.05 km (50 m) tolerance covers the difference between the two gravity models.
        assertEquals(0, v0.position.distance(new VecXYZ(7022.46529266, -1400.08296755, 0.03995155)), 0.05);

        File written = dir.resolve("written.tle").toFile();
        // For the reread to give three entries under the same names, every name, including
        // "08195", must come back as a key.
        TLEOrbiter.write(orbiters.getItems(), written);
        NamedTLEDictionary back = NamedTLEDictionary.create(written);
        assertEquals(3, back.size());
        for (TLEOrbiter sv : orbiters) {
            assertEquals(sv.getTLE().getLine1(), back.get(sv.name()).get().getLine1());
            assertEquals(sv.getTLE().getLine2(), back.get(sv.name()).get().getLine2());
        }
        // create keeps the columns of line 1 with a day below 100 and a negative first derivative and drag term
        TLE c = orbiters.get("VANGUARD 1").getTLE().create(25544, "", 8, 64.51782528, 0, 15.72125391, -0.00002182, 0,
            -0.11606e-4, 0, 0, Math.toRadians(51.6416), Math.toRadians(247.4627), 0.0006703, Math.toRadians(130.536), Math.toRadians(325.0288));
        // Reparsing through new TLE makes the created lines pass the constructor's checksum and
        // length checks; substring(18, 63) spans the epoch through the ephemeris type.
        assertEquals("08064.51782528 -.00002182  00000-0 -11606-4 0", new TLE(c.getLine1(), c.getLine2()).getLine1().substring(18, 63));
    }

    @Test
    void badChecksumOrLengthIsRefused()
    {
        // last digit of line 1 changed from 3 to 4
        String badSum = VANGUARD[0].substring(0, 68) + "4";
        // The line length stays at 69, so only the checksum check can reject it.
        assertThrows(BuildException.class, () -> new TLE(badSum, VANGUARD[1]));
        assertThrows(BuildException.class, () -> new TLE(VANGUARD[0], VANGUARD[1].substring(0, 68) + "8"));
        // a line cut short, and one with a column too many
        assertThrows(BuildException.class, () -> new TLE(VANGUARD[0].substring(0, 60), VANGUARD[1]));
        assertThrows(BuildException.class, () -> new TLE(VANGUARD[0], VANGUARD[1].substring(0, 30)));
        assertThrows(BuildException.class, () -> new TLE(VANGUARD[0].replace("  4753", "   4753"), VANGUARD[1]));
        // The reader must pass a bad entry on as an exception rather than skip it; create also
        // accepts the text itself as a StringBuffer.
        assertThrows(BuildException.class,
            () -> NamedTLEDictionary.create(new StringBuffer("SAT\n" + badSum + "\n" + VANGUARD[1] + "\n")));
    }

    /**
     * Turns SGP4's three-element arrays into VecXYZ so the distance comparisons can be made.
     */
    static VecXYZ xyz(double[] v)
    {
        return new VecXYZ(v[0], v[1], v[2]);
    }
}
