/*
 * Checks that UTCDoyFormater writes a UTCCal time as year, three-digit day of year, a 'T' and the
 * time of day, and that parseET reads it back. The test also requires the formatter returned for
 * VarFormatterType.UTC_DOY to produce the same text, which ties that constant to this layout.
 */
package edu.renmefen.si.io.services.textIO.time;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.io.services.textIO.VarFormatterType;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestUTCDoyFormatter
{
    @Test()
    public void testFormatter() 
    {
        // tests UTC DOY formatting
        UTCDoyFormater formatter = new UTCDoyFormater();

        // February 29, 2008 is day 060, that is, 31 days of January plus 29.
        double et = UTCCal.getET(2008,UTCCal.FEB,29,1,2,3.);

        String s = formatter.format(et);
        Assertions.assertEquals(s, "2008 060T01:02:03.000");
        // A field annotated with the UTC_DOY formatter type is written the same way.
        Assertions.assertEquals(s, VarFormatterType.UTC_DOY.getTextIO().format(et));
        
        try
        {
            // The round trip is allowed a tolerance of 1e-4, while the shorter forms below must
            // match exactly.
            Assertions.assertEquals(et, formatter.parseET(s),.0001);
            et = UTCCal.getET(2008,UTCCal.FEB,29,1,2,0.);
            // Fields missing from the end are read as zero: "060T01" is 01:00:00, and "060T" alone
            // is midnight starting day 60.
            Assertions.assertEquals(et, formatter.parseET("2008 060T01:02:00"));
            et = UTCCal.getET(2008,UTCCal.FEB,29,1,0,0.);
            Assertions.assertEquals(et, formatter.parseET("2008 060T01"));
            et = UTCCal.getET(2008,UTCCal.FEB,29,0,0,0.);
            Assertions.assertEquals(et, formatter.parseET("2008 060T"));
        }
        catch (BuildException e)
        {
            throw new RuntimeException("Error parsing " + s, e);
        }
    }
}
