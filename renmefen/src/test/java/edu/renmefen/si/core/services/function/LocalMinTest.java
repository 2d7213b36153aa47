/*
 * Mirrors the LocalMax checks with the negated sine in degrees, so the minimum searches meet the
 * same crossing times 30, 60, 120 and 150. The range is built as [f(60), f(30)] so that its low
 * end stays below its high end.
 */
package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class LocalMinTest {

    public DoubleFunction getFunc() {
        return new DoubleFunctionBase() {
            @Override
            public double getValue(double x) {
                return -Math.sin(Math.toRadians(x));
            }
        };
    }

    @Test
    public void testIncreasing() {
        DoubleFunction f = getFunc();
        double lo = f.getValue(30);
        // hi is about -0.866 and lo is -0.5. hi, the smaller value, is the single threshold for
        // findLessThan.
        double hi = f.getValue(60);
        Range2D vRange = new Range2D(hi, lo);

        // The minimum on [0,45] is near 45, at about -0.707. That is above -0.866, so findLessThan
        // returns null.
        validateNull(LocalMin.findLessThan( f, new Range2D(0,45), hi, 0.01));
        // f(0)=0 is above the threshold, so the start is searched and lands at 60. f(75) ≈ -0.966
        // is already below it, so the end stays at 75.
        validate(60.0,75.0, LocalMin.findLessThan( f, new Range2D(0,75), hi, 0.01));
        validate(60.0,110.0, LocalMin.findLessThan( f, new Range2D(0,110), hi, 0.01));
        validate(60.0,120.0, LocalMin.findLessThan( f, new Range2D(0,135), hi, 0.01));
        validate(60.0,120.0,LocalMin.findLessThan( f, new Range2D(0,180), hi, 0.01));

        validate(75.0,85.0,LocalMin.findLessThan( f, new Range2D(75,85), hi, 0.01));
        validate(75.0,110.0,LocalMin.findLessThan( f, new Range2D(75,110), hi, 0.01));
        validate(100.0,110.0,LocalMin.findLessThan( f, new Range2D(100,110), hi, 0.01));
        validate(100.0,120.0,LocalMin.findLessThan( f, new Range2D(100,135), hi, 0.01));
        validateNull(LocalMin.findLessThan( f, new Range2D(135,150), hi, 0.01));

        // The minimum, -0.42, exceeds the range's high end of -0.5, so no window is returned.
        validate(LocalMin.findWithinRange( f, new Range2D(0,25), vRange, 0.01));
        validate(LocalMin.findWithinRange( f, new Range2D(0,45), vRange, 0.01), 30,45);
        validate(LocalMin.findWithinRange( f, new Range2D(0,75), vRange, 0.01), 30,60);
        validate(LocalMin.findWithinRange( f, new Range2D(0,100), vRange, 0.01), 30,60);
        // The trough of -1 is below -0.866, so the domain splits near 90. The decreasing part
        // gives [30,60] and the increasing part gives [120,135].
        validate(LocalMin.findWithinRange( f, new Range2D(0,135), vRange, 0.01), 30,60,120,135);
        validate(LocalMin.findWithinRange( f, new Range2D(0,180), vRange, 0.01), 30,60,120,150);

        validate(LocalMin.findWithinRange( f, new Range2D(45,180), vRange, 0.01), 45,60, 120,150);
        validate(LocalMin.findWithinRange( f, new Range2D(75,180), vRange, 0.01), 120,150);
        validate(LocalMin.findWithinRange( f, new Range2D(135,180), vRange, 0.01), 135,150);
        validate(LocalMin.findWithinRange( f, new Range2D(155,180), vRange, 0.01));

        // The trough of -1 now lies inside [-1.2, -0.866]. One window is expected, with edges
        // where f crosses -0.866, at 60 and 120.
        vRange = new Range2D(-1.2,hi);
        validate(LocalMin.findWithinRange( f, new Range2D(0,180), vRange, 0.01),60,120);

    }

    private void validate(TWindowList list, double ... values) {
        if (list.size() == 0) {
            Assertions.assertEquals(values.length, 0);
        }
        Assertions.assertEquals(values.length, list.size() * 2);
        for (int i=0; i<list.size(); i++) {
            TWindow tw = list.get(i);
            Assertions.assertEquals(tw.getLow(),values[i*2], 0.02);
            Assertions.assertEquals(tw.getHigh(),values[i*2+1], 0.02);
        }
    }

    private void validate(double lo, double hi, Range2D result) {
        Assertions.assertEquals(lo, result.getLow(), 0.02);
        Assertions.assertEquals(hi, result.getHigh(), 0.02);
    }

    private void validateNull(Range2D result) {
        Assertions.assertEquals(null, result);
    }

    private void dump(TWindow tw) {
        if (tw != null) {
            System.out.println(new Range2D(tw));
        } else {
            System.out.println(tw);
        }
    }
}
