/*
 * Converts a time value to a calendar string with the month from getMON, and parses such a string
 * back to a time value.
 */
package edu.renmefen.si.io.services.textIO.time;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.J2000.UTCCal;

public class UTCCalFormater extends StringID implements ETFormatter {
	UTCCal cal = new UTCCal(0.0);
	public UTCCalFormater() {
		super("UTC-CAL");
	}

	@Override
	public String format(double et) {
		cal.setET(et);
		return String.format("%d %s %02d %02d:%02d:%06.3f", cal.yr, cal.getMON(), cal.day, cal.hr, cal.mn, cal.sec);
	}

	public double parseET(String str) throws BuildException {
		// Spaces and colons become commas so UTCCal.parse gets comma-separated fields, e.g. "y m d
		// h:mi:s" becomes "y,m,d,h,mi,s".
		String s = str.replaceAll(" ", ",").replaceAll(":", ",");
		return UTCCal.parse(s).getET();
	}
}
