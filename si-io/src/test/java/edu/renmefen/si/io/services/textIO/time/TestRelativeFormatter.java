/*
 * Checks that RelativeTimeFormatter prints and parses times as offsets from the reference t0 given
 * to its constructor, with both times built by UTCCal.getET. The expected results show that format
 * measures from t0 and that parseET adds a parsed offset back onto t0.
 */
package edu.renmefen.si.io.services.textIO.time;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTCCal;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestRelativeFormatter
{
    @Test()
    public void testFormatter() 
    {
        // tests relative time formatting
        double  t0 = UTCCal.getET(2008,UTCCal.FEB,29,1,2,3.);
        RelativeTimeFormatter formatter = new RelativeTimeFormatter("", t0);
        
        // Here et equals t0, so the text is a zero offset: a leading 0, then 00:00:00.000.
        double et = UTCCal.getET(2008,UTCCal.FEB,29,1,2,3.);

        String s = formatter.format(et);        
        Assertions.assertEquals(s, "0 00:00:00.000");
        
        try
        {
            Assertions.assertEquals(et, formatter.parseET("00:00:00.000"),.0001);
            et = UTCCal.getET(2008,UTCCal.FEB,29,1,2,0.);
            // A leading minus sign moves back from t0: 01:02:03 less 3 s gives 01:02:00.
            Assertions.assertEquals(et, formatter.parseET("-00:00:03.000"),.00001);
            et = UTCCal.getET(2008,UTCCal.FEB,29,1,3,3.);
            // Fractional seconds may be omitted, and 00:01:00 moves one minute forward, to
            // 01:03:03.
            Assertions.assertEquals(et, formatter.parseET("00:01:00"),.00001);
            et = UTCCal.getET(2008,UTCCal.FEB,29,2,2,3.);
            Assertions.assertEquals(et, formatter.parseET("01:00:00.0"),.0001);
        }
        catch (BuildException e)
        {
            // parseET declares BuildException, which is rethrown unchecked so that the test fails.
            throw new RuntimeException("Error parsing " + s, e);
        }
    }
}
