/*
 * Turns free-form text into numbers: times into the getET value of a UTC or UTCCal parse, angles
 * into degrees or radians, and durations into seconds. The methods only classify the text by
 * suffixes, separators and token counts, leaving the arithmetic to Double.parseDouble,
 * Integer.parseInt and the J2000 classes. Unrecognised layouts raise BuildException, while
 * malformed numbers mostly surface as NumberFormatException.
 */
package edu.renmefen.si.io.services.ascii;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.J2000.UTCCal;

import java.util.Locale;
import java.util.StringTokenizer;
import edu.renmefen.si.core.services.J2000.J2000;

/**
 * SmartParser supports parsing of time, angle and duration strings
 *
 */
public class SmartParser {
	/**
	 * Convert a time supported by UTC, UTCCal to ET
	 */
	public static double parseTime(String str) throws BuildException {

		str = str.trim();

		int i = str.indexOf(":");
		if (str.endsWith("Z")) {
			str = str.substring(0, str.length() - 1);
		}

		// StringTokenizer treats each character as a delimiter, so comma, space, colon, hyphen and
		// slash all split tokens.
		String s1, separator = ", : - /";
		int nToken;
		StringTokenizer toks;

		int j = str.lastIndexOf("T");
		// A 'T' past index 4 marks date and time; the date part's token count picks the parser,
		// e.g. "2014-12-02T10:00" gives 3 tokens and UTCCal, "2014-336T10:00" gives 2 and UTC, and
		// other counts fall through to the checks below.
		if (j > 4) {
			if (str.charAt(j - 1) == 'C') {
				return UTCCal.parse(str).getET();
			} else {
				s1 = str.substring(0, j);
				toks = new StringTokenizer(s1, separator);
				nToken = toks.countTokens();
				if (nToken == 3) {
					return UTCCal.parse(str).getET(); // no DOY
				} else if (nToken == 2) { // has DOY format
					return UTC.parse(str).getET();
				}
			}
		}

		// Otherwise the text before the first colon decides: "2014 12 02 10:00" has 4 tokens
		// (UTCCal), "2014-336 10:00" has 3 (UTC).
		if (i > 0) {
			s1 = str.substring(0, i);
			toks = new StringTokenizer(s1, separator);
			nToken = toks.countTokens();
			if (nToken == 4) {
				return UTCCal.parse(str).getET();
			} else if (nToken == 3) { // has DOY format
				return UTC.parse(str).getET();
			}
			throw new BuildException("Invalid time format " + str);
		} else if (str.indexOf("/") > 0) { // count for example 2014/12/2
			return UTCCal.parse(str).getET();
		} else { // no time
			// No colon or slash: "2014-12-02" has 3 tokens and goes to UTCCal, anything else to
			// UTC.
			toks = new StringTokenizer(str, separator);
			nToken = toks.countTokens();
			if (nToken == 3) {
				return UTCCal.parse(str).getET(); // no DOY
			}
			return UTC.parse(str).getET(); // must be UTC
		}
	}

	/**
	 * Convert an angle string to degrees
	 */
	public static double parseAngleDeg(String str) throws BuildException {
		StringTokenizer toks;
		double d;
		int sign = +1;

		// The hemisphere letter must be the very last character; trailing spaces are not trimmed
		// before this test.
		if (str.endsWith("W") || str.endsWith("S")) {
			str = str.substring(0, str.length() - 1).trim();
			sign = -1;
		} else if (str.endsWith("N") || str.endsWith("E")) {
			str = str.substring(0, str.length() - 1).trim();
		}

		if (str.indexOf("\"") > 0) {
			toks = new StringTokenizer(str, " ' \"");
			int n = toks.countTokens();
			if (n == 3) {
				String v = toks.nextToken().trim();
				// The sign is read from the text, not the parsed value, so "-0 30'" still gives
				// -0.5; it combines with a W or S suffix, so both together give a positive angle.
				// Example: "12 30'36\"" gives 12 + 30/60 + 36/3600 = 12.51.
				if (v.startsWith("-")) {
					sign *= -1;
				}
				d = Math.abs(Double.parseDouble(v));
				d += Double.parseDouble(toks.nextToken().trim()) / 60;
				d += Double.parseDouble(toks.nextToken().trim()) / 3600;

				return d *= sign;
			} else {
				throw new BuildException("Invalid angle format. " + str);
			}
		}
		if (str.indexOf("'") > 0) {

			toks = new StringTokenizer(str, " '");
			int n = toks.countTokens();
			if (n == 2) {
				String v = toks.nextToken().trim();
				if (v.startsWith("-")) {
					sign *= -1;
				}
				d = Math.abs(Double.parseDouble(v));
				d += Double.parseDouble(toks.nextToken().trim()) / 60;
				return d *= sign;
			} else {
				throw new BuildException("Invalid angle format. " + str);
			}
		}

		return sign * Double.parseDouble(str.trim());

	}

	/**
	 * Convert an angle string to radians
	 */
	public static double parseAngle(String str) throws BuildException {
		return Math.toRadians(parseAngleDeg(str));
	}

	/**
	 * Convert a duration to seconds. <br>
	 * DD hh:mm:ss <br>
	 * DDd <br>
	 * nnnnh <br>
	 * nnnnm <br>
	 *
	 */
	public static double parseDuration(String str) throws BuildException {
		int i, day, hr, mn;
		double sec;

		str = str.toLowerCase(Locale.US); // always convert to lower case

		// The first of d, h or m found after index 0, in that order, sets the unit for the number
		// before it; lowercasing lets "2H" match too. Example: "90m" gives 90 * 60 = 5400 seconds.
		if (((i = str.indexOf("d")) > 0)) {
			return Double.parseDouble(str.substring(0, i).trim()) * J2000.DAY;
		}

		if (((i = str.indexOf("h")) > 0)) {
			return Double.parseDouble(str.substring(0, i).trim()) * J2000.HOUR;
		}

		if (((i = str.indexOf("m")) > 0)) {
			return Double.parseDouble(str.substring(0, i).trim()) * 60;
		}

		if ((i = str.indexOf(":")) >= 0) { // parse durations that have hours or minutes/seconds
			day = 0;
			hr = 0;
			if (i > 0) {

				String hour = str.substring(0, i);

				int j = hour.indexOf(' ');
				if (j > 0) {
					day = Integer.parseInt(hour.substring(0, j));
					hour = hour.substring(j + 1).trim();
					if (hour.length() > 0) {
						hr = Integer.parseInt(hour);
					}
				} else {
					if (j == 0) {
						hour = hour.trim();
					}
					if (hour.length() > 0) {
						hr = Integer.parseInt(hour);
					}
				}
			}

			// parse minutes

			str = str.substring(i + 1);

			mn = 0;
			// The text after the first colon needs a second colon, so "03:04" throws while "2
			// 03:04:05.5" gives day 2, hour 3, minute 4 and 5.5 seconds; an empty field, as in
			// "::30", counts as 0.
			i = str.indexOf(":");
			if (i > 0) {
				String s = str.substring(0, i).trim();
				if (s.length() > 0) {
					mn = Integer.parseInt(s);
				}
			} else if (i < 0) {
				throw new BuildException("Missing :");
			}

			// parse seconds

			sec = 0;

			str = str.substring(i + 1);
			if (str.length() > 0) {
				sec = Double.parseDouble(str);
			}

			return day * J2000.DAY + hr * J2000.HOUR + mn * J2000.MINUTE + sec;
		}

		str = str.trim(); // should be left with just a number

		// Only this last branch turns a malformed number into BuildException.
		try {
			return Double.parseDouble(str.trim());
		} catch (NumberFormatException er) {
			throw new BuildException("Bad duration");
		}

	}
}
