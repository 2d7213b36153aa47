/*
 * Formats a time value as year, day of year, hour, minute and seconds by loading it into a
 * reusable JTime and filling a printf pattern; a shared static instance backs the toString helper.
 */
package edu.renmefen.si.io.services.textIO.time;

import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.J2000.JTime;

public class JETFormat extends StringID implements  ETFormatter {
	JTime jdoy = new JTime();
	JTime cal = new JTime(0.0);

	/**
	 * A pattern given to the second constructor must take five arguments in this order (year, day,
	 * hour, minute, seconds) with matching conversion types.
	 */
	String format = "%d %03dE%02d:%02d:%06.3f";

	public JETFormat() {
		super("ET-DOY");
	}
	
	public JETFormat(String format) {
		super("ET-DOY");
		this.format = format;
	}
	
	@Override
	public String format(double et) {
		cal.setJ2000(et);
		return String.format(format, cal.yr, cal.doy, cal.hr, cal.mn, cal.sec);
	}


	private static JETFormat stdFormat = new JETFormat();
	
	public static JETFormat getSTDFormat() { return JETFormat.stdFormat; }
	
	public static String toString(double tt) {  return getSTDFormat().format(tt); }
	
}
