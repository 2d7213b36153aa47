/*
 * Converts a time value to a year plus numeric month/day string and parses that form back through
 * UTCCal.
 */
package edu.renmefen.si.io.services.textIO.time;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.J2000.UTCCal;

public class UTCYYYYMMDDFormater extends StringID implements ETFormatter {
	
	UTCCal cal = new UTCCal(0.0);
	public UTCYYYYMMDDFormater() {
		super("UTC-MMDD");
	}

	@Override
	public String format(double et) {
		cal.setET(et);
		// Month and day print as two digits, e.g. month 3 day 7 gives "03/07".
		return String.format("%d %02d/%02d %02d:%02d:%06.3f", cal.yr, cal.month, cal.day, cal.hr, cal.mn, cal.sec);
	}

	public double parseET(String str) throws BuildException {
		// Slashes are also replaced, so "2020 03/07 01:02:03.000" becomes
		// "2020,03,07,01,02,03.000".
		String s = str.replaceAll(" ", ",").replaceAll(":", ",").replaceAll("/", ",");
		return UTCCal.parse(s).getET();
	}

}
