package edu.renmefen.si.core.services.J2000;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestTime {
	@Test
	public void testEtMinusUtc() throws Exception {
		// ET (TT) - UTC = TAI-UTC + 32.184 s: 32 leap seconds on 2000-01-01 and 37 on 2017-01-01.
		// UTC seconds from J2000 (2000-01-01 12:00) are whole days * 86400 - 43200, and
		// 2000-01-01 to 2017-01-01 is 17 * 365 + 5 leap days = 6210 days.
		Assertions.assertEquals(-43200 + 64.184, new UTC(2000, 1, 0, 0, 0).getET(), 1e-6);
		Assertions.assertEquals(6210 * 86400.0 - 43200 + 69.184, new UTCCal(2017, 1, 1, 0, 0, 0).getET(), 1e-6);
		// The last second before the 2017 leap second still has 36 leap seconds.
		Assertions.assertEquals(6210 * 86400.0 - 43201 + 68.184, UTCCal.getET(2016, 12, 31, 23, 59, 59), 1e-6);
		// GPS week 1930 starts 2017-01-01, 13510 days after 1980-01-06, with GPS - UTC = 18 s.
		Assertions.assertEquals(1930 * 7 * 86400.0 + 18, GPS.getGPS(UTCCal.getET(2017, 1, 1, 0, 0, 0)), 1e-6);
		// 2100 is not a leap year, so March 1 is day 60.
		Assertions.assertEquals(JTimeParser.parse("2100 060"), JTimeParser.parse("2100 MAR 1"), 1e-6);
	}

	@Test
	public void testJulianDay() {
		// 2000-01-01 12:00 TT is the J2000 epoch, JD 2451545.0; in UTC that is 11:58:55.816.
		double et = new UTCCal(2000, 1, 1, 11, 58, 55.816).getET();
		Assertions.assertEquals(0.0, et, 1e-6);
		Assertions.assertEquals(2451545.0, JulianDay.J2000toJD(et), 1e-9);
		Assertions.assertEquals(51544.5, JulianDay.J2000toMJD(et), 1e-9);
		Assertions.assertEquals(2451545.0, new UTCCal(2000, 1, 1, 12, 0, 0).getJD(), 1e-9);
	}
}
