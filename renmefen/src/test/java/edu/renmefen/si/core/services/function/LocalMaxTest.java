/*
 * Checks the window searches of LocalMax and Monotonic against the sine of an angle in degrees,
 * whose threshold crossings are known exactly. sin(30) = 0.5 and sin(60) ≈ 0.866 bound the value
 * range, so the expected window edges are 30 and 60 and, by symmetry about the peak at 90, 120 and
 * 150. Each search runs with a tolerance of 0.01, and the helpers accept edges within 0.02.
 */
package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class LocalMaxTest {

    public DoubleFunction getFunc() {
        return new DoubleFunctionBase() {
            @Override
            public double getValue(double x) {
                return Math.sin(Math.toRadians(x));
            }
        };
    }

    @Test
    public void testIncreasing() {
        DoubleFunction f = getFunc();
        // lo and hi are function values, not times (0.5 and about 0.866). They form the range [lo,
        // hi], and hi alone is the threshold for findGreaterThan.
        double lo = f.getValue(30);
        double hi = f.getValue(60);
        Range2D vRange = new Range2D(lo, hi);

        // Increasing
        validate(30.0,60.0, Monotonic.findIncreasingInterval( f, new Range2D(0,90), vRange, 0.01));
        validateNull(Monotonic.findIncreasingInterval( f, new Range2D(0,10), vRange, 0.01));
        validate(30.0,45.0, Monotonic.findIncreasingInterval( f, new Range2D(0,45), vRange, 0.01));
        // sin(90) = 1 touches the low edge of [1, 2] only at 90.
        validate(90.0,90.0, Monotonic.findIncreasingInterval( f, new Range2D(0,90), new Range2D(1, 2), 0.01));
        validate(35.0,45.0, Monotonic.findIncreasingInterval( f, new Range2D(35,45), vRange, 0.01));
        validate(45.0,60.0, Monotonic.findIncreasingInterval( f, new Range2D(45,90), vRange, 0.01));
        validateNull(Monotonic.findIncreasingInterval( f, new Range2D(75,90), vRange, 0.01));

        // Decreasing
        validate(120.0,150.0, Monotonic.findDecressingInterval( f, new Range2D(90,180), vRange, 0.01));
        validateNull(Monotonic.findDecressingInterval( f, new Range2D(90,100), vRange, 0.01));
        validate(120.0,135.0, Monotonic.findDecressingInterval( f, new Range2D(90,135), vRange, 0.01));
        validate(125.0,135.0, Monotonic.findDecressingInterval( f, new Range2D(125,135), vRange, 0.01));
        validate(135,150.0, Monotonic.findDecressingInterval( f, new Range2D(135,180), vRange, 0.01));
        validateNull(Monotonic.findDecressingInterval( f, new Range2D(165,180), vRange, 0.01));

        // searchMaximum on [0,45] settles near 45, where sin is about 0.707. That is below hi, so
        // findGreaterThan returns null before any boundary search.
        validateNull(LocalMax.findGreaterThan( f, new Range2D(0,45), hi, 0.01));
        // The maximum near 75 is 0.966. f(0)=0 is below hi, so computeBoundary on [0, tMax] finds
        // the start at 60. f(75) is already above hi, so the end stays at the domain edge.
        validate(60.0,75.0, LocalMax.findGreaterThan( f, new Range2D(0,75), hi, 0.01));
        validate(60.0,110.0, LocalMax.findGreaterThan( f, new Range2D(0,110), hi, 0.01));
        validate(60.0,120.0, LocalMax.findGreaterThan( f, new Range2D(0,135), hi, 0.01));
        validate(60.0,120.0,LocalMax.findGreaterThan( f, new Range2D(0,180), hi, 0.01));

        // Both ends exceed hi, so neither boundary is searched and the window equals the domain.
        validate(75.0,85.0,LocalMax.findGreaterThan( f, new Range2D(75,85), hi, 0.01));
        validate(75.0,110.0,LocalMax.findGreaterThan( f, new Range2D(75,110), hi, 0.01));
        validate(100.0,110.0,LocalMax.findGreaterThan( f, new Range2D(100,110), hi, 0.01));
        validate(100.0,120.0,LocalMax.findGreaterThan( f, new Range2D(100,135), hi, 0.01));
        validateNull(LocalMax.findGreaterThan( f, new Range2D(135,150), hi, 0.01));

        // The maximum, sin(25) ≈ 0.42, is under the low threshold 0.5, so the list is empty.
        validate(LocalMax.findWithinRange( f, new Range2D(0,25), vRange, 0.01));
        // The maximum 0.707 lies in [0.5, 0.866), so the single-window branch runs. The start is
        // found at 30, and the end stays at 45 because f(45) is above 0.5.
        validate(LocalMax.findWithinRange( f, new Range2D(0,45), vRange, 0.01), 30,45);
        validate(LocalMax.findWithinRange( f, new Range2D(0,75), vRange, 0.01), 30,60);
        validate(LocalMax.findWithinRange( f, new Range2D(0,100), vRange, 0.01), 30,60);
        // The peak of 1 exceeds hi, so the domain splits near 90. The increasing part gives
        // [30,60] and the decreasing part gives [120,135].
        validate(LocalMax.findWithinRange( f, new Range2D(0,135), vRange, 0.01), 30,60,120,135);
        validate(LocalMax.findWithinRange( f, new Range2D(0,180), vRange, 0.01), 30,60,120,150);

        validate(LocalMax.findWithinRange( f, new Range2D(45,180), vRange, 0.01), 45,60, 120,150);
        validate(LocalMax.findWithinRange( f, new Range2D(75,180), vRange, 0.01), 120,150);
        validate(LocalMax.findWithinRange( f, new Range2D(135,180), vRange, 0.01), 135,150);
        validate(LocalMax.findWithinRange( f, new Range2D(155,180), vRange, 0.01));

        // The peak of 1 lies inside [0.866, 1.2], so one window is expected, bounded by the
        // crossings of 0.866 at 60 and 120.
        vRange = new Range2D(hi, 1.2);
        validate(LocalMax.findWithinRange( f, new Range2D(0,180), vRange, 0.01),60,120);

    }

    /**
     * An empty list passes only when no values are given. Otherwise each window uses two values,
     * low then high.
     */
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
