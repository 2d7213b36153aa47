/*
 * Tests SmartParser on three kinds of text input: angles in degrees, times in many calendar and
 * day-of-year forms, and durations given in seconds or in day hour:minute:second form. Each
 * expected value is built directly, and the private helpers compare it with the parsed result,
 * turning a BuildException into a test failure instead of an error.
 */
package edu.renmefen.si.io.services.ascii;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.J2000.UTCCal;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestSmartParser {
    @Test
    public void testAngle() {
        // 32 degrees, 30 minutes and 30 seconds in decimal degrees: 32 + 0.5 + 0.008333 =
        // 32.508333.
        double d = 32 + 30.0/60 + 30/3600.0;
        System.out.println( d );

        // Testing parseAngleDeg
        assertEquals( d, "32 30' 30\"" );
        assertEquals( d, "32 30'30\"" );
        assertEquals( d, "32 30'30\"E" );
        // A W or S hemisphere letter, or a leading minus sign, gives the negative angle, while E
        // and N keep it positive.
        assertEquals( -d, "32 30'30\"W" );
        assertEquals( -d, "-32 30' 30\"" );
        // With no seconds part the value is 32.5, so the decimal forms below must match the
        // degree-minute forms.
        d = 32 + 30.0/60;
        assertEquals( d, "32 30'" );
        assertEquals( d, "32 30.0'" );
        assertEquals( d, "32 30'N" );
        assertEquals( -d, "32 30'S" );
        assertEquals( -d, "32 30'W" );
        assertEquals( -d, "-32 30'" );
        assertEquals( d, "32.5" );
        assertEquals( -d, "32.5W" );
        assertEquals( -d, "32.5S" );
        assertEquals( -d, "-32.5" );
    }
    /** Compare the double value with parsed ones. */
    private void assertEquals( double d, String s ) {
        try {
            Assertions.assertEquals( d, SmartParser.parseAngleDeg(s), 1e-6 );
        } catch( BuildException er ) {
            Assertions.fail( "Error in parsing "+er.getMessage() );
        }
    }
    @Test
    public void testTimeParser() {
        // UTCCal recognized
        assertEquals( new UTCCal(2010, 10, 2, 0, 0, 0), "2010 OCT 02T00:00:00Z" );
        assertEquals( new UTCCal(2010, 10, 2, 0, 0, 0), "2010 OCT 02 00:00:00Z" );
        assertEquals( new UTCCal(2010, UTCCal.OCT, 2, 0, 0, 0), "2010 10 02T00:00:00" );
        assertEquals( new UTCCal(2010, UTCCal.OCT, 2, 0, 0, 0), "2010 10 02 00:00:00" );
        // Day 275 of 2010 is October 2, since 2010 is not a leap year: 273 days through September
        // plus 2.
        assertEquals( new UTCCal(2010, UTCCal.OCT, 2, 0, 0, 0), "2010 275T00:00:00" );
        assertEquals( new UTCCal(2010, UTCCal.OCT, 2, 0, 0, 0), "2010 275 00:00:00" );
        assertEquals( new UTCCal(2010, UTCCal.SEP, 2, 0, 1, 0), "2010 Sep 2T00:01" );
        assertEquals( new UTCCal(2010, UTCCal.SEP, 2, 0, 1, 0), "2010 Sep 2 00:01" );
        assertEquals( new UTCCal(2010, UTCCal.SEP, 2, 0, 1, 0), "2010 9 2T00:01:00" );
        assertEquals( new UTCCal(2010, UTCCal.SEP, 2, 0, 1, 0), "2010 9 2 00:01:00" );
        // Day 245 is September 2: 243 days through August plus 2.
        assertEquals( new UTCCal(2010, UTCCal.SEP, 2, 0, 1, 0), "2010 245T00:01:00" );
        assertEquals( new UTCCal(2010, UTCCal.SEP, 2, 0, 1, 0), "2010 245 00:01:00" );

        // UTC recognized
        assertEquals( new UTC(2010, 32, 5, 0, 0), "2010 2 1 5:" );
        assertEquals( new UTC(2010, 31, 5, 30, 0), "2010 31 5:30:00" );
        assertEquals( new UTC(2010, 31, 5, 30, 0), "2010 01/31 5:30:00" );
        assertEquals( new UTC(2010, 31, 5, 30, 0), "2010 01/31 5:30:00Z" );
        assertEquals( new UTC(2010, 31, 5, 30, 0), "2010 Jan 31 5:30:00" );
        assertEquals( new UTC(2010, 31, 5, 30, 0), "2010 JAN 31 5:30:00" );
        assertEquals( new UTC(2010, 31, 5, 30, 0), "2010 01 31 5:30:00" );
        assertEquals( new UTC(2010, 32, 5, 30, 0), "2010 Feb 1 5:30:00" );
        assertEquals( new UTC(2010, 32, 5, 30, 0), "2010 32 05:30:00" );
        // With no time part the parsed instant is midnight; "2010 2 1" reads as month and day,
        // while "2010 32" reads as a day of year.
        assertEquals( new UTC(2010, 32, 0, 0, 0), "2010 2 1" );
        assertEquals( new UTC(2010, 32, 0, 0, 0), "2010 32" );
    }
    @Test
    public void testParseDuration() {
        // Every string in a group must parse to the same number of seconds; empty fields between
        // colons count as zero, and a leading field set off by a space counts days.
        double d = 5.5;
        assertDuration( d, "5.5" );
        assertDuration( d, "::5.5" );
        assertDuration( d, " ::5.5" );
        assertDuration( d, " :0:5.5" );
        assertDuration( d, "0:0:5.5" );
        assertDuration( d, "0 0:0:5.5" );

        d = 60 + 5.5;
        assertDuration( d, "65.5" );
        assertDuration( d, ":1:5.5" );
        assertDuration( d, " :1:5.5" );
        assertDuration( d, "0:1:5.5" );
        assertDuration( d, "0 0:1:5.5" );

        d = 3600 + 5.5;
        assertDuration( d, "3605.5" );
        assertDuration( d, "1::5.5" );
        assertDuration( d, " 1:0:5.5" );
        assertDuration( d, "0 1:0:5.5" );

        // 86400 + 5.5 = 86405.5 s; "1 ::5.5" puts 1 in the day field and 5.5 in the seconds field,
        // leaving hours and minutes empty.
        d = 86400 + 5.5;
        assertDuration( d, "86405.5" );
        assertDuration( d, "1 ::5.5" );
        assertDuration( d, "1 0::5.5" );
        assertDuration( d, "1 0:0:5.5" );

        d = 86400;
        assertDuration( d, "86400.0" );
        assertDuration( d, "1 ::" );
        assertDuration( d, "1 :0:" );
        assertDuration( d, "1 0:0:0" );
    }
    // *****************************************************************************
    // Local assertion methods for durations
    // *****************************************************************************
    private void assertDuration( double v, String str ) {
        try {
            // No tolerance is given, so durations must match exactly as doubles.
            Assertions.assertEquals( v, SmartParser.parseDuration( str ) );
        } catch( BuildException er ) {
            Assertions.fail( "Error in parsing "+er.getMessage() );
        }
    }
    // *****************************************************************************
    // Local assertion methods
    // *****************************************************************************
    private void assertEquals( UTC tm, String str ) {
        try {
            // Times are compared as ET values within 1e-6, so every accepted notation must land on
            // the same instant.
            Assertions.assertEquals( tm.getET(), SmartParser.parseTime( str ), 1e-6 );
        } catch( BuildException er ) {
            Assertions.fail( "Error in parsing "+er.getMessage() );
        }
    }
    private void assertEquals( UTCCal tm, String str ) {
        try {
            Assertions.assertEquals( tm.getET(), SmartParser.parseTime( str ), 1e-6 );
        } catch( BuildException er ) {
            Assertions.fail( "Error in parsing "+er.getMessage() );
        }
    }
}
