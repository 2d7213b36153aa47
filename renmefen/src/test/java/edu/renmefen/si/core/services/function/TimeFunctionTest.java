/*
 * Exercises TimeFunction.findInterval on f(x) = x and f(x) = -x over the window [0, 10]. A value
 * band the function never reaches yields null. Otherwise the result is the stretch where the
 * values lie in the band, checked to 0.1 at each end.
 */
package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TimeFunctionTest {
    @Test
    public void testWithinRange() throws SearchException {
        TimeFunction func = new TimeFunctionBase()
        {

            @Override
            public double getValue(double x)
            {
                return x;
            }
        };

        Assertions.assertNull(func.findInterval(new TWindow(0, 10), new Range2D(-10, -5), 0.01));
        Assertions.assertNull(func.findInterval(new TWindow(0, 10), new Range2D(11, 15), 0.01));
        // For f = x, the band [-5, 5] is met from 0 to 5, and [5, 15] from 5 to the window end at
        // 10.
        assertEquals(0, 5, func.findInterval(new TWindow(0, 10), new Range2D(-5, 5), 0.01));
        assertEquals(2, 5, func.findInterval(new TWindow(0, 10), new Range2D(2, 5), 0.01));
        assertEquals(5, 10, func.findInterval(new TWindow(0, 10), new Range2D(5, 15), 0.01));
    
        
        func = new TimeFunctionBase()
        {

            @Override
            public double getValue(double x)
            {
                return -x;
            }
        };

        Assertions.assertNull(func.findInterval(new TWindow(0, 10), new Range2D(5, 10), 0.01));
        Assertions.assertNull(func.findInterval(new TWindow(0, 10), new Range2D(-11, -15), 0.01));
        // For f = -x the same windows come from the negated bands; for example, [-5, -2] holds for
        // x in [2, 5].
        assertEquals(0, 5, func.findInterval(new TWindow(0, 10), new Range2D(-5, 0), 0.01));
        assertEquals(2, 5, func.findInterval(new TWindow(0, 10), new Range2D(-5, -2), 0.01));
        assertEquals(5, 10, func.findInterval(new TWindow(0, 10), new Range2D(-15, -5), 0.01));
    }
    
    /**
     * Checks both window ends within 0.1, looser than the 0.01 tolerance passed to findInterval.
     */
    private void assertEquals(double expectedLo, double expectedHi, TWindow actual) {        
        Assertions.assertEquals(expectedLo, actual.getLow(), 0.1);
        Assertions.assertEquals(expectedHi, actual.getHigh(), 0.1);
    }
}
