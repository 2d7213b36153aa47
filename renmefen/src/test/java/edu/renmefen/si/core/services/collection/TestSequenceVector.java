/*
 * Exercises the sorted-search methods of SequentialDoubleVector. GT and GE give the first index
 * whose value is above, or at least, the argument. LT and LE give an index whose value is below,
 * or at most, it. Each of these gives -1 when no element qualifies. findEQ and findNE return a
 * start index and element count for values inside a Range2D, with both ends inclusive or both
 * exclusive, or null when nothing falls inside. setUp refills the shared field with 1.0 through
 * 10.0 before each test, so each index equals its value minus one; testSequence builds its own
 * vector with repeated 2.0 values to pin down how duplicates are handled.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.vector.SequentialDoubleVector;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class TestSequenceVector {


    /**
     * Shared vector rebuilt by setUp before every test; testSequence shadows it with a local and
     * never touches it.
     */
    SequentialDoubleVector sv;

    @Test
    public void testSequence() {
        // Local vector with three equal 2.0 values at indices 1 to 3, so the lookups below show
        // which duplicate each method lands on.
        SequentialDoubleVector sv = new SequentialDoubleVector();
        sv.add(1.0);
        sv.add(2.0);
        sv.add(2.0);
        sv.add(2.0);
        sv.add(3.0);
        sv.add(4.0);
        sv.add(5.0);
        // GT skips every equal value: with 2.0 at indices 1 to 3, the first greater value is 3.0
        // at index 4. Past the maximum 5.0 the result is -1, and below the minimum it is 0.
        Assertions.assertEquals(sv.findGTIndex(2), 4);
        Assertions.assertEquals(sv.findGTIndex(4), 6);
        Assertions.assertEquals(sv.findGTIndex(5), -1);
        Assertions.assertEquals(sv.findGTIndex(0), 0);
        // GE lands on the first of the equal values, index 1 for 2.0, and gives -1 once the
        // argument exceeds the maximum.
        Assertions.assertEquals(sv.findGEIndex(1), 0);
        Assertions.assertEquals(sv.findGEIndex(2), 1);
        Assertions.assertEquals(sv.findGEIndex(3), 4);
        Assertions.assertEquals(sv.findGEIndex(6), -1);
        // LT gives the last index below the argument, so for 3.0 it is the final 2.0 at index 3;
        // for 1.0 nothing is smaller, giving -1.
        Assertions.assertEquals(sv.findLTIndex(1), -1);
        Assertions.assertEquals(sv.findLTIndex(2), 0);
        Assertions.assertEquals(sv.findLTIndex(3), 3);
        Assertions.assertEquals(sv.findLTIndex(6), 6);
        // For LE, 2.0 is expected at index 1, the first of the equal values, not index 3; above
        // the maximum the result is the last index, 6.
        Assertions.assertEquals(sv.findLEIndex(0), -1);
        Assertions.assertEquals(sv.findLEIndex(1), 0);
        Assertions.assertEquals(sv.findLEIndex(2), 1);
        Assertions.assertEquals(sv.findLEIndex(5), 6);
        Assertions.assertEquals(sv.findLEIndex(6), 6);

        // findEQ treats both range ends as inclusive and returns start index and count: [2.0, 3.0]
        // covers indices 1 to 4, giving (1, 4). A range lying between stored values, such as 2.1
        // to 2.9, gives null.
        Assertions.assertEquals(sv.findEQ(new Range2D(2.1, 2.9)), null);
        Assertions.assertEquals(sv.findEQ(new Range2D(2.0, 3.0)), new ArrayRange(1, 4));
        Assertions.assertEquals(sv.findEQ(new Range2D(1.0, 2.0)), new ArrayRange(0, 4));
        Assertions.assertEquals(sv.findEQ(new Range2D(0.0, 6.0)), new ArrayRange(0, 7));
        // Bounds outside the data are clipped: [-1.0, 1.0] keeps only 1.0 at index 0, and [5.0,
        // 8.0] keeps only 5.0 at index 6, each with count 1.
        Assertions.assertEquals(sv.findEQ(new Range2D(-1.0, 1.0)), new ArrayRange(0, 1));
        Assertions.assertEquals(sv.findEQ(new Range2D(-1.0, 0.0)), null);
        Assertions.assertEquals(sv.findEQ(new Range2D(5.0, 8.0)), new ArrayRange(6, 1));
        Assertions.assertEquals(sv.findEQ(new Range2D(6.0, 8.0)), null);

        // findNE excludes both ends, so [2.0, 3.0] has no value strictly inside and gives null. By
        // contrast, [1.0, 4.0] keeps the three 2.0 values and 3.0, giving (1, 4).
        Assertions.assertEquals(sv.findNE(new Range2D(2.0, 3.0)), null);
        Assertions.assertEquals(sv.findNE(new Range2D(1.0, 4.0)), new ArrayRange(1, 4));
        Assertions.assertEquals(sv.findNE(new Range2D(0.0, 6.0)), new ArrayRange(0, 7));
        Assertions.assertEquals(sv.findNE(new Range2D(-1.0, 2.0)), new ArrayRange(0, 1));
        Assertions.assertEquals(sv.findNE(new Range2D(-1.0, 0.0)), null);
        Assertions.assertEquals(sv.findNE(new Range2D(4.0, 8.0)), new ArrayRange(6, 1));
        Assertions.assertEquals(sv.findNE(new Range2D(5.0, 8.0)), null);

    }

    @Test
    public void testFindLT() {
        // With values 1 to 10 at indices 0 to 9, LT(n) is n minus 2, which is -1 for n = 1, and it
        // stays at the last index 9 from 11 upward.
        Assertions.assertEquals(-1, sv.findLTIndex(1));
        Assertions.assertEquals(0, sv.findLTIndex(2));
        Assertions.assertEquals(1, sv.findLTIndex(3));
        Assertions.assertEquals(5, sv.findLTIndex(7));
        Assertions.assertEquals(6, sv.findLTIndex(8));
        Assertions.assertEquals(7, sv.findLTIndex(9));
        Assertions.assertEquals(8, sv.findLTIndex(10));
        Assertions.assertEquals(9, sv.findLTIndex(11));
        Assertions.assertEquals(9, sv.findLTIndex(12));
        Assertions.assertEquals(9, sv.findLTIndex(15));
    }

    @Test
    public void testfindLEIndex() {
        // LE(n) equals n minus 1, giving -1 below the first value and staying at 9 above the last.
        Assertions.assertEquals(-1, sv.findLEIndex(0));
        Assertions.assertEquals(0, sv.findLEIndex(1));
        Assertions.assertEquals(1, sv.findLEIndex(2));
        Assertions.assertEquals(5, sv.findLEIndex(6));
        Assertions.assertEquals(6, sv.findLEIndex(7));
        Assertions.assertEquals(7, sv.findLEIndex(8));
        Assertions.assertEquals(8, sv.findLEIndex(9));
        Assertions.assertEquals(9, sv.findLEIndex(10));
        Assertions.assertEquals(9, sv.findLEIndex(11));
        Assertions.assertEquals(9, sv.findLEIndex(14));
    }

    @Test
    public void testFindGE() {
        // GE(n) is n minus 1 inside the data, 0 for anything at or below 1, and -1 once n exceeds
        // 10.
        Assertions.assertEquals(0, sv.findGEIndex(-2));
        Assertions.assertEquals(0, sv.findGEIndex(0));
        Assertions.assertEquals(0, sv.findGEIndex(1));
        Assertions.assertEquals(1, sv.findGEIndex(2));
        Assertions.assertEquals(5, sv.findGEIndex(6));
        Assertions.assertEquals(6, sv.findGEIndex(7));
        Assertions.assertEquals(7, sv.findGEIndex(8));
        Assertions.assertEquals(8, sv.findGEIndex(9));
        Assertions.assertEquals(9, sv.findGEIndex(10));
        Assertions.assertEquals(-1, sv.findGEIndex(11));
        Assertions.assertEquals(-1, sv.findGEIndex(14));
    }

    @Test
    public void testfindGTIndex() {
        // GT(n) is n for n from 0 to 9, since the next larger value sits at index n, and 0 below
        // the data. At 10, the maximum, no value is greater and the result is -1.
        Assertions.assertEquals(0, sv.findGTIndex(-2));
        Assertions.assertEquals(0, sv.findGTIndex(0));
        Assertions.assertEquals(1, sv.findGTIndex(1));
        Assertions.assertEquals(2, sv.findGTIndex(2));
        Assertions.assertEquals(6, sv.findGTIndex(6));
        Assertions.assertEquals(7, sv.findGTIndex(7));
        Assertions.assertEquals(8, sv.findGTIndex(8));
        Assertions.assertEquals(9, sv.findGTIndex(9));
        Assertions.assertEquals(-1, sv.findGTIndex(10));
        Assertions.assertEquals(-1, sv.findGTIndex(11));
        Assertions.assertEquals(-1, sv.findGTIndex(14));
    }

    @Test
    public void testInclusiveWithin() {
        // Inclusive ranges over 1 to 10: [2, 6] covers indices 1 to 5, count 5. Upper bounds of 11
        // or 12 are clipped to the last index, so [7, 12] still gives (6, 4).
        Assertions.assertEquals(new ArrayRange(1, 5), sv.findEQ(new Range2D(2, 6)));

        Assertions.assertEquals(new ArrayRange(0, 6), sv.findEQ(new Range2D(1, 6)));
        Assertions.assertEquals(new ArrayRange(0, 6), sv.findEQ(new Range2D(0, 6)));
        Assertions.assertEquals(new ArrayRange(6, 4), sv.findEQ(new Range2D(7, 10)));
        Assertions.assertEquals(new ArrayRange(6, 4), sv.findEQ(new Range2D(7, 11)));
        Assertions.assertEquals(new ArrayRange(6, 4), sv.findEQ(new Range2D(7, 12)));
    }

    @Test
    public void testWithin() {
        // Exclusive ranges drop both ends: (2, 6) keeps 3, 4 and 5, giving (2, 3), and (7, 10)
        // keeps only 8 and 9. (7, 11) regains 10 because 11 is not stored.
        Assertions.assertEquals(new ArrayRange(2, 3), sv.findNE(new Range2D(2, 6)));
        Assertions.assertEquals(new ArrayRange(1, 4), sv.findNE(new Range2D(1, 6)));
        Assertions.assertEquals(new ArrayRange(0, 5), sv.findNE(new Range2D(0, 6)));
        Assertions.assertEquals(new ArrayRange(7, 2), sv.findNE(new Range2D(7, 10)));
        Assertions.assertEquals(new ArrayRange(7, 3), sv.findNE(new Range2D(7, 11)));
        Assertions.assertEquals(new ArrayRange(7, 3), sv.findNE(new Range2D(7, 12)));
    }

    @Test
    public void testInsert() {
        Assertions.assertEquals(8, sv.findGTIndex(8));
        // 5.5 falls between 5.0 at index 4 and 6.0, so it takes index 5 ahead of the later values;
        // -1.0 then goes to the front and 12.0 to the back.
        sv.insert(5.5);
        Assertions.assertEquals(5.5, sv.get(5));
        sv.insert(-1.0);
        Assertions.assertEquals(-1.0, sv.get(0));
        sv.insert(12.0);
        Assertions.assertEquals(12.0, sv.get(sv.size() - 1));

    }


    /**
     * Rebuilding the field before each test keeps the inserts made in testInsert from reaching
     * other tests.
     */
    @BeforeEach
    protected void setUp() throws Exception {
        sv = new SequentialDoubleVector();
        // The int i + 1 widens to double, filling 1.0 to 10.0 in ascending order.
        for (int i = 0; i < 10; i++)
            sv.add(i + 1);
    }

}
