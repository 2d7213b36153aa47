/*
 * Checks that time text written by the UTC formatters reads back to the same ephemeris time within
 * a microsecond, through the matching formatter and through SmartParser, and that SmartParser
 * rejects malformed text with BuildException.
 */
package edu.renmefen.si.io.services.textIO.time;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.io.services.ascii.SmartParser;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestTimeText {
	@Test
	public void testFormattersReadBack() throws BuildException {
		// A leap day, and the first second after the 2016 leap second.
		for (double et : new double[] { UTCCal.getET(2008, UTCCal.FEB, 29, 1, 2, 3.25),
				UTCCal.getET(2017, 1, 1, 0, 0, 0.5) }) {
			// Only the YYYYMMDD formatter is also read back with its own parseET.
			UTCYYYYMMDDFormater mmdd = new UTCYYYYMMDDFormater();
			Assertions.assertEquals(et, mmdd.parseET(mmdd.format(et)), 1e-6);
			for (ETFormatter f : new ETFormatter[] { mmdd, new UTCCalFormater(), new UTCDoyFormater() })
				Assertions.assertEquals(et, SmartParser.parseTime(f.format(et)), 1e-6, f.format(et));
		}
		// Fractional seconds print with three decimals, so 3.25 seconds appears as 03.250.
		Assertions.assertEquals("2008 02/29 01:02:03.250", new UTCYYYYMMDDFormater().format(UTCCal.getET(2008, 2, 29, 1, 2, 3.25)));
	}

	@Test
	public void testMalformedTime() {
		// One string has letters in place of the month; the other has a letter in the day field
		// and no seconds.
		Assertions.assertThrows(BuildException.class, () -> SmartParser.parseTime("2010 XYZ 02 00:00:00"));
		Assertions.assertThrows(BuildException.class, () -> SmartParser.parseTime("2010 10 0a 00:00"));
	}
}
