/*
 * Named text converters for double-valued times and durations. UTC_CAL and UTC_DOY parse through
 * SmartParser.parseTime and differ only in their formatter, while HHMMSS uses parseDuration and
 * Duration.toString. Each format casts its argument to Double, so it accepts only Double and
 * throws ClassCastException for other types. Callers reach the converter through getTextIO.
 */
package edu.renmefen.si.io.services.textIO;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.Duration;
import edu.renmefen.si.io.services.ascii.SmartParser;
import edu.renmefen.si.io.services.textIO.time.UTCCalFormater;
import edu.renmefen.si.io.services.textIO.time.UTCDoyFormater;

public enum VarFormatterType {
	UTC_CAL(new TextIO() {
		// A single formatter instance lives in the enum constant and is reused by every format
		// call.
		UTCCalFormater formatter = new UTCCalFormater();
		public Object parse(String s) throws BuildException {
			return SmartParser.parseTime(s);	
		}

		public String format(Object obj) {
			return formatter.format(((Double)obj).doubleValue());	
		}
	}),
	/**
	 * The same parser as UTC_CAL; format writes the year and the day of year.
	 */
	UTC_DOY(new TextIO() {
		UTCDoyFormater formatter = new UTCDoyFormater();
		public Object parse(String s) throws BuildException {
			return SmartParser.parseTime(s);	
		}

		public String format(Object obj) {
			return formatter.format(((Double)obj).doubleValue());	
		}
	}),
	
	HHMMSS(new TextIO() {
		public Object parse(String s) throws BuildException {
			return SmartParser.parseDuration(s);	
		}

		public String format(Object obj) {
			// The double is treated as a duration value and formatted through Duration.
			return new Duration(((Double)obj).doubleValue()).toString();
		}
	});
	
	private TextIO io;

	private VarFormatterType(TextIO io) {
		this.io = io;
	}

	public TextIO getTextIO() {
		return io;
	}


}
