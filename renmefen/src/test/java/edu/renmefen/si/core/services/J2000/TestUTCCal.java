/*
 * Tests UTCCal by stepping ET in whole days and years from a fixed base and checking the month/day
 * text. It also tests parsing of short and named-month date strings, and maps each month boundary
 * of a leap year from day-of-year input. Each conversion is checked to round-trip back to the same
 * ET.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.definition.BuildException;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestUTCCal {
	@Test
	public void testConverstion() {
		// Day 1 of 2000 at hour 12; subtracting 43200 s, twelve hours, reaches midnight.
		double t0 = UTC.getET(2000, 1, 12, 0, 0.0);
		compare(t0, "2000 01/01 12:00:00.000");
		t0 -= 43200;
		compare(t0, "2000 01/01 00:00:00.000");
		t0 -= 86400 * 365;
		compare(t0, "1999 01/01 00:00:00.000");
		// Going back from 1999 to 1998 takes 365 days plus 1 s of ET, and so do the later steps to
		// 1997 and 1995.
		t0 -= 86400 * 365 + 1;
		compare(t0, "1998 01/01 00:00:00.000");
		t0 -= 86400 * 365 + 1;
		compare(t0, "1997 01/01 00:00:00.000");
		// One day back from 1997 01/01 is 1996 12/31, and 365 more days reach 1996 01/01 because
		// 1996 has 366 days.
		t0 -= 86400;
		compare(t0, "1996 12/31 00:00:00.000");
		t0 -= 86400 * 365;
		compare(t0, "1996 01/01 00:00:00.000");
		t0 -= 86400 * 365 + 1;
		compare(t0, "1995 01/01 00:00:00.000");

		// Base plus 365 days minus 12 hours lands on 2000 12/31 because 2000 has 366 days.
		t0 = UTC.getET(2000, 1, 12, 0, 0.0) + 86400 * 365 - 43200;
		compare(t0, "2000 12/31 00:00:00.000");
		t0 += 86400;
		compare(t0, "2001 01/01 00:00:00.000");
		t0 += 86400 * 365;
		compare(t0, "2002 01/01 00:00:00.000");
		t0 += 86400 * 365;
		compare(t0, "2003 01/01 00:00:00.000");
		t0 += 86400 * 365;
		compare(t0, "2004 01/01 00:00:00.000");
		// 2004 has 366 days, so 365 more days stop at 12/31 and one more day reaches 2005.
		t0 += 86400 * 365;
		compare(t0, "2004 12/31 00:00:00.000");
		t0 += 86400;
		compare(t0, "2005 01/01 00:00:00.000");
		// 2005 to 2006 spans 365 days plus 1 s of ET.
		t0 += 86400 * 365 + 1;
		compare(t0, "2006 01/01 00:00:00.000");
	}

	/**
	 * Exact text match plus an ET round trip within 0.001 s.
	 */
	private void compare(double et, String value) {
		UTCCal jt = new UTCCal(et);
		System.out.println(jt + " " + value + " " + (et - jt.getET()));
		Assertions.assertTrue(jt.toString().equals(value));
		Assertions.assertEquals(et,jt.getET(),0.001);
	}

	@Test
	public void testStringParser() {
		try {
			// Two-digit year 97 reads as 1997; fields are year, month and day, then h:mm:s with
			// fractional seconds.
			Assertions.assertTrue(UTCCal.parse("97,2,3 4:07:0.2").toString().equals("1997 02/03 04:07:00.200"));
			// A missing month or day defaults to 1, and a missing time to midnight.
			Assertions.assertTrue(UTCCal.parse("97,1").toString().equals("1997 01/01 00:00:00.000"));
			Assertions.assertEquals("1997 01/01 00:00:00.000", UTCCal.parse("97").toString());
			// Months may be given by English name.
			Assertions.assertTrue(UTCCal.parse("1996,March,1").toString().equals("1996 03/01 00:00:00.000"));
		} catch (Exception er) {
			Assertions.assertTrue(false);
		}
		try {
			// An unknown month name must throw BuildException.
			Assertions.assertThrows(BuildException.class, () -> {
				UTCCal.parse("2004,KKK,1");
			});
		} catch (Exception e) {
		}
	}

	@Test
	public void testCal() {
		// In leap year 2016, day of year 60 maps to 02/29 and 61 to 03/01; every month start and
		// end is checked.
		Assertions.assertEquals("2016 01/01 00:00:00.000", new UTCCal(UTC.getET(2016, 1, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 01/31 00:00:00.000", new UTCCal(UTC.getET(2016, 31, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 02/01 00:00:00.000", new UTCCal(UTC.getET(2016, 32, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 02/29 00:00:00.000", new UTCCal(UTC.getET(2016, 60, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 03/01 00:00:00.000", new UTCCal(UTC.getET(2016, 61, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 03/31 00:00:00.000", new UTCCal(UTC.getET(2016, 91, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 04/01 00:00:00.000", new UTCCal(UTC.getET(2016, 92, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 04/30 00:00:00.000", new UTCCal(UTC.getET(2016, 121, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 05/01 00:00:00.000", new UTCCal(UTC.getET(2016, 122, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 05/31 00:00:00.000", new UTCCal(UTC.getET(2016, 152, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 06/01 00:00:00.000", new UTCCal(UTC.getET(2016, 153, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 06/30 00:00:00.000", new UTCCal(UTC.getET(2016, 182, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 07/01 00:00:00.000", new UTCCal(UTC.getET(2016, 183, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 07/31 00:00:00.000", new UTCCal(UTC.getET(2016, 213, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 08/01 00:00:00.000", new UTCCal(UTC.getET(2016, 214, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 08/31 00:00:00.000", new UTCCal(UTC.getET(2016, 244, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 09/01 00:00:00.000", new UTCCal(UTC.getET(2016, 245, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 09/30 00:00:00.000", new UTCCal(UTC.getET(2016, 274, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 10/01 00:00:00.000", new UTCCal(UTC.getET(2016, 275, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 10/31 00:00:00.000", new UTCCal(UTC.getET(2016, 305, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 11/01 00:00:00.000", new UTCCal(UTC.getET(2016, 306, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 11/30 00:00:00.000", new UTCCal(UTC.getET(2016, 335, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 12/01 00:00:00.000", new UTCCal(UTC.getET(2016, 336, 0, 0, 0.0)).toString());
		Assertions.assertEquals("2016 12/31 00:00:00.000", new UTCCal(UTC.getET(2016, 366, 0, 0, 0.0)).toString());
		// Day 367 runs past the 366-day year and rolls into 2017 01/01, keeping the 1 s.
		Assertions.assertEquals("2017 01/01 00:00:01.000", new UTCCal(UTC.getET(2016, 367, 0, 0, 1.0)).toString());
		System.out.println(new UTCCal(UTC.currentET()));
	}
}
