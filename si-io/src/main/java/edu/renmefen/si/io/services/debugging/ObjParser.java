/*
 * Turns date and time text into calendar, day-of-year and J2000 values, raising BuildException for
 * fields that do not parse. parseJCal and parseJTime split the text on commas, spaces, colons and
 * hyphens and fill fields left to right. They stop as soon as the tokens run out, so trailing
 * fields keep their defaults. valueOf instead reads fixed character positions.
 */
package edu.renmefen.si.io.services.debugging;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.JCal;
import edu.renmefen.si.core.services.J2000.JTime;
import edu.renmefen.si.core.services.J2000.JTimeParser;

import java.util.StringTokenizer;

public class ObjParser {
	/**
	 * Reads the next token as an int and names the field in the error, so a bad day token reports
	 * "Error parseing day field".
	 */
	private static int parse(StringTokenizer toks, String field) throws BuildException {
		try {
			return Integer.parseInt(toks.nextToken());
		} catch (NumberFormatException er) {
			throw new BuildException("Error parseing " + field + " field", er);
		}
	}

	/**
	 * Only the first three letters, upper-cased, are looked up in JCal.MON, and the result is that
	 * constant's position in the enum.
	 */
	public static int toIntMonth(String month) throws BuildException {
		String s = month.toUpperCase().substring(0, 3);
		try {
			JCal.MON mon = JCal.MON.valueOf(s);
			return mon.ordinal();
		} catch (IllegalArgumentException e) {
			throw new BuildException("Invalid month field", e);
		}
	}

	/**
	 * Example: "2021 Mar 5 12:30" gives year4(2021), the month from the name lookup, day 5, hour
	 * 12, minute 30 and seconds 0.0. A bare "2021" returns month 0, day 1, midnight.
	 */
	public static JCal parseJCal(String str) throws BuildException {
		StringTokenizer toks = new StringTokenizer(str, ", : -");
		int year = JTimeParser.year4(parse(toks, "year"));
		if (!toks.hasMoreTokens()) {
			return new JCal(year, 0, 1, 0, 0, 0.0);
		}
		int month = 0;
		String tok = toks.nextToken();

		// A token that starts with a letter is treated as a month name. Otherwise it is a 1-based
		// number shifted to 0-based, so "03" becomes 2.
		if (Character.isLetter(tok.charAt(0))) {
			try {
				month = toIntMonth(tok);
			} catch (BuildException er) {
				throw new BuildException("Error parsing month field", er);
			}
		} else {
			month = Integer.parseInt(tok);
			// Numbers outside 1 to 12 are rejected before the shift.
			if (month <= 0 || month > 12) {
				throw new BuildException("Invalid month field");
			}
			month--;
		}
		if (!toks.hasMoreTokens()) {
			// If only year and month are given, day is 1.
			return new JCal(year, month, 1, 0, 0, 0);
		}
		int day = parse(toks, "day");
		if (!toks.hasMoreTokens()) {
			return new JCal(year, month, day, 0, 0, 0.0);
		}
		int hr = parse(toks, "hour");

		if (!toks.hasMoreTokens()) {
			return new JCal(year, month, day, hr, 0, 0.0);
		}
		int min = parse(toks, "minute");
		if (!toks.hasMoreTokens()) {
			return new JCal(year, month, day, hr, min, 0.0);
		}
		try {
			double sec = Double.parseDouble(toks.nextToken());
			return new JCal(year, month, day, hr, min, sec);
		} catch (NumberFormatException er) {
			throw new BuildException("Error parsing day of seconds field", er);
		}
	}

	// 2000-035T00:00:00.000
	public static double valueOf(String s) {
		JTime it = new JTime();
		it.yr = Integer.parseInt(s.substring(0, 4));
		it.doy = Integer.parseInt(s.substring(5, 8));
		it.hr = Integer.parseInt(s.substring(9, 11));
		it.mn = Integer.parseInt(s.substring(12, 14));
		it.sec = Double.parseDouble(s.substring(15, 21));
		return it.getJ2000();
	}

	public static JTime parseJTime(String str) throws BuildException {
		// The delimiter set also contains 'E', so any E in the text separates tokens.
		StringTokenizer toks = new StringTokenizer(str, ", : - E");
		// Fields the text does not reach keep the values set by this constructor.
		JTime jt = new JTime(0, 1, 0, 0, 0);
		parseField(toks, str, jt);
		return jt;
	}

	/**
	 * Fills year, day of year, hour, minute and seconds in that order, each only while tokens
	 * remain. A non-numeric token surfaces as NumberFormatException from the parse calls.
	 */
	protected static void parseField(StringTokenizer toks, String str, JTime jt) throws BuildException {
		jt.yr = JTimeParser.year4(Integer.parseInt(toks.nextToken()));
		if (toks.hasMoreTokens()) {
			jt.doy = Integer.parseInt(toks.nextToken());
			if (toks.hasMoreTokens()) {
				jt.hr = Integer.parseInt(toks.nextToken());
				if (toks.hasMoreTokens()) {
					jt.mn = Integer.parseInt(toks.nextToken());
					if (toks.hasMoreTokens()) {
						jt.sec = Double.parseDouble(toks.nextToken());
					}
				}
			}
		}
	}

}
