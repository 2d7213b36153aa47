/*
 * Turns a lenient date string into J2000 seconds by starting at midnight of January 1 of the
 * parsed year and adding days, hours, minutes and seconds for each field present. The second field
 * is either a month name followed by a day of month, or a day-of-year number. Parsing returns at
 * the first missing field, and each field failure is rethrown as a BuildException naming that
 * field.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.definition.BuildException;

import java.util.StringTokenizer;

/**
 * Parse Julian time with try/catch. Trailing fields may be missing, as
 * in 2018 001 0:01. Use this class if you want to parse lenient time.
 *
 */
public class JTimeParser {
    /**
     * Days before each month, base 0; for example, index 2 (March) is 31+29 = 60 in a leap year.
     */
    private static final int [] LEAP_MONTH = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
    private static final int [] REG_MONTH  = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
    private static final String [] MONTH = {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};

    /**
     * Parse time from string
     * @return j2000 time
     */
     public static double parse(String str) throws BuildException {
          // Hyphen, comma, colon and space all split fields, so 2018-JAN-05 and 2018 005 parse
          // alike, and no field can carry a minus sign.
          StringTokenizer toks = new StringTokenizer(str,", : -");
          int year = 0;
          try {
              year = year4(Integer.parseInt(toks.nextToken()));
          } catch (Exception er) {
              throw new BuildException("Error parsing year field", er);
          }
          double t = JTime.getJ2000(year, 1, 0, 0, 0.0);
          if ( !toks.hasMoreTokens() ) return t;
          String tok  = toks.nextToken();
            if ( Character.isLetter(tok.charAt(0)) ) {
                try {
                    // Month offset plus day minus one; for example, 2020 MAR 1 gives 60+1-1 = 60
                    // days after January 1.
                    t += (toDoy(year,tok) + Integer.parseInt(toks.nextToken()) - 1 ) * J2000.DAY;
                } catch (Exception er) {
                    throw new BuildException("Error parsing month/day field",er);
                }
          } else {
                try {
                    t += (Integer.parseInt(tok)-1) * J2000.DAY;
                } catch (Exception er) {
                    throw new BuildException("Error parsing day of year field", er);
                }
          }
          if ( !toks.hasMoreTokens() ) return t;
          try {
              // Hours, minutes and seconds are parsed as doubles, so 2018 001 1.5 adds 5400
              // seconds.
              t += (Double.parseDouble(toks.nextToken())) * J2000.HOUR;
          } catch (Exception er) {
              throw new BuildException("Error parsing day of hour field", er);
          }
          if ( !toks.hasMoreTokens() ) return t;
          try {
              t += (Double.parseDouble(toks.nextToken())) * J2000.MINUTE;
          } catch (Exception er) {
              throw new BuildException("Error parsing day of minute field", er);
          }
          if ( !toks.hasMoreTokens() ) return t;
          try {
              t += (Double.parseDouble(toks.nextToken()));
          } catch (Exception er) {
              throw new BuildException("Error parsing day of seconds field", er);
          }
          return t;
      }

      /**
       *
       * @param year
       * @return
       */
      public static boolean isLeapYear(int year) {
          // Gregorian rule: divisible by 4, except century years not divisible by 400.
          return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
      }

      /**
       * Two-digit years pivot at 50: 49 becomes 2049, 50 becomes 1950, and 100 or more is kept as
       * is.
       */
      public static int year4(int yr) {
          if ( yr < 50 )
              return 2000 + yr;
          else if ( yr < 100 )
              return 1900 + yr;
          return yr;
      }

      private static int toDoy(int year, String month) throws BuildException {
          // Only the first three letters are compared, so January matches JAN. A name shorter than
          // three letters throws from substring, which parse reports as a month/day error.
          String s = month.toUpperCase().substring(0,3);
          for (int i = 0; i < MONTH.length; i++ ) {
              if ( s.equals(MONTH[i]) ) {
                  if ( isLeapYear(year) )
                      return LEAP_MONTH[i];
                  else
                      return REG_MONTH[i];
              }
          }
          throw new BuildException("Invalid month field");
      }

      private static void dump(String str) {
        try {
            System.out.println(str+"="+new UTC(JTimeParser.parse(str)));
        } catch (BuildException er) {
            System.err.println("Error parse/formating string");
        }
      }
}
