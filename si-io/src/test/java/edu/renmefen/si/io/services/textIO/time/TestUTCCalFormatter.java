/*
 * Checks that UTCCalFormater writes a UTCCal time as year, month abbreviation, day and time, and
 * that parseET reads such text back to the same value.
 */
package edu.renmefen.si.io.services.textIO.time;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTCCal;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestUTCCalFormatter
{
    @Test()
    public void testFormatter() 
    {
        // tests UTC cal formatting
        UTCCalFormater formatter = new UTCCalFormater();

        double et = UTCCal.getET(2008,UTCCal.FEB,29,1,2,3.);

        String s = formatter.format(et);
        Assertions.assertEquals(s, "2008 FEB 29 01:02:03.000");
        
        try
        {
            // Reading back the formatted text must match to within 1e-10.
            Assertions.assertEquals(et, formatter.parseET(s),1.0e-10);
            et = UTCCal.getET(2008,UTCCal.FEB,29,1,2,0.);
            // Shorter inputs are compared exactly: missing minutes and seconds count as zero, so
            // "01" means 01:00:00.
            Assertions.assertEquals(et, formatter.parseET("2008 FEB 29 01:02:00"));
            et = UTCCal.getET(2008,UTCCal.FEB,29,1,0,0.);
            Assertions.assertEquals(et, formatter.parseET("2008 FEB 29 01"));
            et = UTCCal.getET(2008,UTCCal.FEB,29,0,0,0.);
            // With only the date and a trailing space, the value is midnight at the start of that
            // day.
            Assertions.assertEquals(et, formatter.parseET("2008 FEB 29 "));
        }
        catch (BuildException e)
        {
            throw new RuntimeException("Error parsing " + s, e);
        }
    }
}
