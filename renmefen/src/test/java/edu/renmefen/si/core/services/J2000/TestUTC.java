/*
 * Tests UTC conversion between ET seconds and calendar text. It runs day-of-year round trips over
 * 50 years and checks a fixed table of ET and string pairs in both directions. It also checks that
 * UTCCal TT equals ET and that Julian days agree with AstTime.jday.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.math.astro.AstTime;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestUTC {
	@Test
	public void testConver() throws BuildException {
		for (int i = 0; i < 50; i++) {
			verify(1970 + i, 1, 0, 0, 0);
			verify(1970 + i, 1, 0, 0, 1);
		}
	}

	/**
	 * Builds from year, day of year, hour, minute and second, then converts to ET. It rebuilds
	 * from that ET and requires both ET values to agree within 0.0001 s.
	 */
	private void verify(int year, int day, int h, int m, double s) {
		UTC utc = new UTC(year, day, h, m, s);
		double t = utc.getET();
		UTC utc2 = new UTC(t);
		Assertions.assertEquals(t,utc2.getET(),0.0001);
	}

	@Test
	public void testConversionWithChronos() throws BuildException {
		bidirectionTest(-9.4672795881606e8, "1970 001T00:00:00.000");
		bidirectionTest(-9.1519194881607e8, "1971 001T00:00:10.000");
		bidirectionTest(-8.8365594781608e8, "1972 001T00:00:10.000");
		bidirectionTest(-8.6628955681643e8, "1972 202T00:00:00.000");
		bidirectionTest(-8.52033555816e8, "1973 001T00:00:00.000");
		// These entries differ by exactly 1 s and then 9 s of ET, matching their clock strings.
		bidirectionTest(-8.52033554816e8, "1973 001T00:00:01.000");
		bidirectionTest(-8.52033545816e8, "1973 001T00:00:10.000");
		bidirectionTest(-7.57425552816e8, "1976 001T00:00:00.000");
		bidirectionTest(-3.15575942816e8, "1990 001T00:00:00.000");
		bidirectionTest(31579264.1839340e0, "2001 001T00:00:00.000");
		bidirectionTest(48945664.18400e0, "2001 202T00:00:00.000");
		bidirectionTest(252417665.184e0, "2008 001T00:00:00.000");
		// The 2008 and 2009 year starts are 31622401 s apart, one second more than 366 days.
		bidirectionTest(284040066.184e0, "2009 001T00:00:00.000");
		bidirectionTest(315576066.184e0, "2010 001T00:00:00.000");
		bidirectionTest(347112066.184e0, "2011 001T00:00:00.000");
		bidirectionTest(269784065.184e0, "2008 202T00:00:00.000");
		bidirectionTest(301320066.184e0, "2009 201T00:00:00.000");
		bidirectionTest(332856066.184e0, "2010 201T00:00:00.000");
		bidirectionTest(364392066.184e0, "2011 201T00:00:00.000");
	}

	/**
	 * Requires the exact expected string and an ET round trip within 0.1 s. Reparsing the
	 * formatted string must also land back on the ET within 1.002 s.
	 */
	private void bidirectionTest(double et, String utcStr) throws BuildException {
		UTC utc = new UTC(et);
		System.out.println(utc.toString() + " " + utcStr + " " + (et - utc.getET()));
		Assertions.assertEquals(utc.toString(),utcStr);
		double et2 = utc.getET();
		Assertions.assertEquals(et,et2,0.1);
		UTC rutc = UTC.parse(utc.toString());
		double rt = rutc.getET();
		System.out.println(Math.abs(et - rt) + " " + rutc.toString() + " " + utcStr);
		Assertions.assertEquals(et,rt,1.002);

	}

	@Test
	public void testUTCCal() {
		for(int i=0;i<12;i++) {
		UTCCal utc = new UTCCal(2019, i+1, 1, 0, 0, 0);
		System.out.println(utc.getTT() + " " + utc.getET() + " " + (utc.getTT() - utc.getET()));
		// TT and ET must match exactly at the start of each 2019 month.
		Assertions.assertEquals(utc.getTT(), utc.getET());
		}
	}
	@Test
	public void testJD() {
		for(int i=0;i<12;i++) {
			System.out.println(new UTCCal(2019,i+1,1,0,0,0).getJD()+" "+AstTime.jday(2019, i+1, 1, 0, 0, 0));
			Assertions.assertEquals(new UTCCal(2019,i+1,1,0,0,0).getJD(),AstTime.jday(2019, i+1, 1, 0, 0, 0));
		}
	}
}
