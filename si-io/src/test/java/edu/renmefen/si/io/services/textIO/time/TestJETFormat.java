/*
 * Checks that JETFormat turns a value from JCal.getJ2000 into text, first with its default year
 * and day-of-year pattern and then with a printf-style pattern passed to the constructor.
 */
package edu.renmefen.si.io.services.textIO.time;

import edu.renmefen.si.core.services.J2000.JCal;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestJETFormat
{
    @Test()
    public void testFormatter()
    {
        // tests JET formatting
        JETFormat formatter = new JETFormat();

        // February 29 of the leap year 2008 is day 31 + 29 = 60, which is why every expected
        // string shows 060 or 60.
        double et = JCal.getJ2000(2008,JCal.FEB,29,1,2,3.);

        String s = formatter.format(et);
        Assertions.assertEquals(s, "2008 060E01:02:03.000");

        // same date with a numeric month
        Assertions.assertEquals(formatter.format(JCal.getJ2000(2008, 1, 29, 1, 2, 3.)), "2008 060E01:02:03.000");

        // test different pattern
        Assertions.assertEquals(new JETFormat("%04d,%d,%d,%d,%.3f").format(JCal.getJ2000(2008, 1, 29, 1, 2, 3.)),
                "2008,60,1,2,3.000");
        // The five pattern fields receive year, day of year, hour, minute and seconds, in that
        // order, as each expected string shows; with %d, zero hours and minutes print as a single
        // 0.
        Assertions.assertEquals(new JETFormat("%04d,%d,%d,%d,%.3f").format(JCal.getJ2000(2008, 1, 29, 1, 2, 2.)),
                "2008,60,1,2,2.000");
        Assertions.assertEquals(new JETFormat("%04d,%d,%d,%d,%.3f").format(JCal.getJ2000(2008, 1, 29, 1, 2, 0.)),
                "2008,60,1,2,0.000");
        Assertions.assertEquals(new JETFormat("%04d,%d,%d,%d,%.3f").format(JCal.getJ2000(2008, 1, 29, 0, 0, 0.)),
                "2008,60,0,0,0.000");
    }
}
