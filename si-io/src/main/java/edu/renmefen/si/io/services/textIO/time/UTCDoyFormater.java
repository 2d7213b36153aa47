/*
 * Converts a time value to a year, day-of-year string with a T before the clock time, and parses
 * that form back.
 */
package edu.renmefen.si.io.services.textIO.time;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.J2000.UTC;

public class UTCDoyFormater extends StringID implements  ETFormatter {
	UTC cal = new UTC(0.0);
	public UTCDoyFormater() {
		super("UTC-DOY");
	}

	@Override
	public String format(double et) {
		cal.setET(et);
		return String.format("%d %03dT%02d:%02d:%06.3f", cal.yr, cal.doy, cal.hr, cal.mn, cal.sec);
	}

	public double parseET(String str) throws BuildException {
		// Each T, space and colon becomes a comma, e.g. "2020 005T12:30:00.000" becomes
		// "2020,005,12,30,00.000" before UTC.parse reads it.
		String s = str.replace("T", ",").replaceAll(" ", ",").replaceAll(":", ",");
		return UTC.parse(s).getET();
	}
}
