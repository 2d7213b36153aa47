/*
 * Checks TWindowVector, a list of TWindow intervals given by start and end, against hand-built
 * expectations for point lookup and set operations. Every test builds its inputs with create,
 * which pairs consecutive numbers into windows. Results are compared with the local assertEquals,
 * which requires the same size and equal windows in the same order. The cases expect containment
 * lookups to return a window index or -1, and union and pack to merge windows that overlap or
 * merely touch. createUnionSub instead splits at every boundary, and intersection keeps adjacent
 * windows apart. Tests reuse one receiver across calls and expect each result to start from its
 * original windows.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestTWindowVector {

    /**
     * Pairs consecutive arguments as the start and end of each window, in the given order; an odd
     * count throws ArrayIndexOutOfBoundsException on the unpaired last value.
     */
    private TWindowVector create(double...ts){
        TWindowVector list = new TWindowVector();
        for (int i = 0; i < ts.length; i +=2){
            list.add(new TWindow(ts[i], ts[i+1]));
        }
        return list;
    }

    @Test
    public void testFindEQ(){
        TWindowVector list1 = create(0.0, 10.0, 20.0, 30.0, 35.0, 40.0);
        // Windows [0,10], [20,30] and [35,40]: both ends count as inside, so 0 and 40 match
        // windows 0 and 2, while 12 in a gap and 41 past the end give -1.
        Assertions.assertEquals(-1, list1.findContainEQIndex(-1));
        Assertions.assertEquals( 0, list1.findContainEQIndex(0));
        Assertions.assertEquals( 0, list1.findContainEQIndex(5));
        Assertions.assertEquals( -1, list1.findContainEQIndex(12));
        Assertions.assertEquals( 1, list1.findContainEQIndex(20));
        Assertions.assertEquals( 1, list1.findContainEQIndex(25));
        Assertions.assertEquals( 2, list1.findContainEQIndex(40));
        Assertions.assertEquals( -1, list1.findContainEQIndex(41));
    }

    @Test
    public void testFindNE(){
        TWindowVector list1 = create(0.0, 10.0, 20.0, 30.0, 35.0, 40.0);
        // The NE variant excludes both ends: 0, 20, 35 and 40 sit on window boundaries and give
        // -1, while 5, 25 and 36 fall strictly inside windows 0, 1 and 2.
        Assertions.assertEquals(-1, list1.findContainNEIndex(-1));
        Assertions.assertEquals( -1, list1.findContainNEIndex(0));
        Assertions.assertEquals( 0, list1.findContainNEIndex(5));
        Assertions.assertEquals( -1, list1.findContainNEIndex(12));
        Assertions.assertEquals( -1, list1.findContainNEIndex(20));
        Assertions.assertEquals( 1, list1.findContainNEIndex(25));
        Assertions.assertEquals( -1, list1.findContainNEIndex(35));
        Assertions.assertEquals( 2, list1.findContainNEIndex(36));
        Assertions.assertEquals( -1, list1.findContainNEIndex(40));
        Assertions.assertEquals( -1, list1.findContainNEIndex(41));
    }

    @Test
    public void testUnion(){
        // Each call starts again from [0, 10]: a disjoint window is placed in sorted position, and
        // one that only touches at 0 or 10 is merged into a single window.
        TWindowVector list1 = create(0.0, 10.0);
        assertEquals(list1.createUnion( new TWindow(-10.0, -1.0)), create(-10.0, -1.0, 0.0, 10.0));
        assertEquals(list1.createUnion( new TWindow(-10.0, 0.0)), create(-10.0, 10.0));
        assertEquals(list1.createUnion( new TWindow(20.0, 30.0)), create(0.0, 10.0, 20.0, 30.0));
        assertEquals(list1.createUnion( new TWindow(10.0, 30.0)), create(0.0, 30.0));

        list1 = create(0.0, 10.0, 20.0, 30.0);
        TWindowVector list2 = new TWindowVector();
        list2.add(new TWindow(5.0, 15.0));

        TWindowVector list3, list4;
        // [5, 15] overlaps [0, 10] and merges into [0, 15], leaving [20, 30] apart. Unions of
        // vectors give the same result whichever side is the receiver.
        assertEquals(list3 = list1.createUnion( create(5.0, 15.0)), create(0.0, 15.0, 20.0, 30.0));
        assertEquals(list4 = list2.createUnion( list3), create(0.0, 15.0, 20.0, 30.0));
        assertEquals(list4 = list1.createUnion( list3), create(0.0, 15.0, 20.0, 30.0));

        // On [0,15],[20,30], [-5, 5] absorbs the first window into [-5, 15], and [30, 35] touches
        // at 30 and extends the last window to [20, 35]. [16, 19] fills the gap as its own window.
        assertEquals( list4.createUnion( create(-5.0, -1.0)), create(-5.0, -1.0, 0.0, 15.0, 20.0, 30.0));
        assertEquals( list4.createUnion( create(-5.0, 5.0)), create( -5.0, 15.0, 20.0, 30.0));
        assertEquals( list4.createUnion( create(30.0, 35.0)), create(0.0, 15.0, 20.0, 35.0));
        assertEquals( list4.createUnion( create(16.0, 19.0)), create(  0.0, 15.0, 16.0, 19.0, 20.0, 30.0));
        assertEquals( list4.createUnion( create(31.0, 35.0)), create( 0.0, 15.0, 20.0, 30.0, 31.0, 35.0));

    }

    @Test
    public void testUnionSub(){


        TWindowVector list1 = create(0.0, 10.0);

        list1 = create(0.0, 10.0, 20.0, 30.0);
        TWindowVector list2 = new TWindowVector();
        list2.add(new TWindow(5.0, 15.0));

        TWindowVector list3;

        // Unlike createUnion, createUnionSub cuts the result at every endpoint of both inputs and
        // keeps the pieces separate. Adding [5, 15] to [0,10],[20,30] yields
        // [0,5],[5,10],[10,15],[20,30], and an identical window adds no extra piece.
        assertEquals(list3 = create(0.0, 10.0, 20.0, 30.0).createUnionSub( create(0.0, 10.0)), create( 0.0, 10.0, 20.0, 30.0));
        assertEquals(list3 = create(0.0, 10.0, 20.0, 30.0).createUnionSub( create(0.0, 5.0)), create( 0.0, 5.0, 5.0, 10.0, 20.0,30.0));
        assertEquals(list3 = create(0.0, 10.0, 20.0, 30.0).createUnionSub( create(5.0, 10.0)), create( 0.0, 5.0, 5.0, 10.0, 20.0,30.0));
        assertEquals(list3 = create(0.0, 10.0, 20.0, 30.0).createUnionSub( create(5.0, 15.0)), create( 0.0, 5.0, 5.0, 10.0, 10.0, 15.0, 20.0, 30.0));
        assertEquals(list3 = create(0.0, 10.0, 20.0, 30.0).createUnionSub( create(15.0, 20.0)), create( 0.0, 10.0, 15.0, 20.0, 20.0, 30.0));
        // [5, 25] spans the gap, so cutting at 5, 10, 20 and 25 gives five pieces; the middle one,
        // [10, 20], comes only from the added window.
        assertEquals(list3 = create(0.0, 10.0, 20.0, 30.0).createUnionSub( create(5.0, 25.0)), create( 0.0, 5.0, 5.0, 10.0,10.0, 20.0, 20.0, 25.0, 25.0, 30.0));
        assertEquals(list3 = create(0.0, 10.0, 20.0, 30.0).createUnionSub( create(3.0, 5.0)), create( 0.0, 3.0, 3.0, 5.0, 5.0, 10.0, 20.0, 30.0));


    }

    @Test
    public void testPack(){

        TWindowVector list3;
        // addWindows returns a vector, so pack can be chained. pack merges overlapping or touching
        // windows: [15, 20] joins [20, 30] into [15, 30], and [10, 20] bridges everything into [0,
        // 30].
        assertEquals(list3 = create(0.0, 10.0, 20.0, 30.0).addWindows(create(0.0, 10.0)).pack(), create( 0.0, 10.0, 20.0, 30.0));
        assertEquals(list3 = create(0.0, 10.0, 20.0, 30.0).addWindows(create(0.0, 5.0)).pack(), create( 0.0, 10.0, 20.0, 30.0));
        assertEquals(list3 = create(0.0, 10.0, 20.0, 30.0).addWindows(create(5.0, 15.0)).pack(), create( 0.0, 15.0, 20.0, 30.0));
        assertEquals(list3 = create(0.0, 10.0, 20.0, 30.0).addWindows( create(15.0, 20.0)).pack(), create( 0.0, 10.0, 15.0, 30.0));
        assertEquals(list3 = create(0.0, 10.0, 20.0, 30.0).addWindows( create(10.0, 20.0)).pack(),create( 0.0, 30.0));

    }

    @Test
    public void testInverse() {
        TWindowVector list1 = create(0.0, 10.0, 20.0, 30.0);


        // createInverse returns the gaps of the vector inside the given bounds: for [-5, 35] those
        // are [-5, 0], [10, 20] and [30, 35]. A bound falling on or inside a window yields no gap
        // there, so [0, 35] drops the leading gap and [-5, 25] ends at 20.
        assertEquals(list1.createInverse( new TWindow(-5.0, 35.0)), create(-5.0, 0.0, 10.0, 20.0,30.0, 35.0));
        assertEquals(list1.createInverse( new TWindow(0.0, 35.0)), create( 10.0, 20.0,30.0, 35.0));
        assertEquals(list1.createInverse( new TWindow(5.0, 35.0)), create( 10.0,   20.0,30.0, 35.0));
        assertEquals(list1.createInverse( new TWindow(11.0, 35.0)), create( 11.0, 20.0,   30.0, 35.0));
        assertEquals(list1.createInverse( new TWindow(-5.0, 30.0)), create(-5.0, 0.0, 10.0, 20.0));
        assertEquals(list1.createInverse( new TWindow(-5.0, 25.0)), create(-5.0, 0.0, 10.0,   20.0));
        assertEquals(list1.createInverse( new TWindow(-5.0, 20.0)), create(-5.0, 0.0, 10.0,   20.0));
        // A bound inside a gap truncates that gap: [-5, 15] ends the middle gap at 15, and [11,
        // 15] lies wholly in one gap and comes back as itself.
        assertEquals(list1.createInverse( new TWindow(-5.0, 15.0)), create(-5.0, 0.0, 10.0,15.0));
        assertEquals(list1.createInverse( new TWindow(11.0, 15.0)), create(11.0,   15.0));

    }

    @Test
    public void testIntersect() {
        TWindowVector list1 = create(0.0, 10.0, 20.0, 30.0);

        // Windows meeting only at a point produce nothing: [-5, 0] and [30, 35] give an empty
        // vector, and [10, 35] keeps only [20, 30], with no point at 10.
        assertEquals(list1.createIntersect(create(-5.0, 0.0)), new TWindowVector());
        assertEquals(list1.createIntersect(create(-5.0, 5.0)), create(0.0, 5.0));
        assertEquals(list1.createIntersect(create(-5.0, 10.0)), create(0.0, 10.0));
        assertEquals(list1.createIntersect(create(-5.0, 15.0)), create(0.0, 10.0));
        // A wide window is clipped against each stored window, so [-5, 25] yields [0, 10] and the
        // partial [20, 25].
        assertEquals(list1.createIntersect(create(-5, 25)), create(0, 10, 20, 25));
        assertEquals(list1.createIntersect(create(-5, 30)), create(0, 10, 20, 30));
        assertEquals(list1.createIntersect(create(-5, 35)), create(0, 10, 20, 30));
        assertEquals(list1.createIntersect(create(5, 35)), create(5, 10, 20, 30));
        assertEquals(list1.createIntersect(create(10, 35)), create(20,30));
        assertEquals(list1.createIntersect(create(20, 35)), create(20, 30));
        assertEquals(list1.createIntersect(create(25, 35)), create(25, 30));
        assertEquals(list1.createIntersect(create(30, 35)), new TWindowVector());
        // Adjacent stored windows [0, 10] and [10, 20] stay separate under intersection: [-5, 15]
        // gives two windows, [0, 10] and [10, 15].
        list1 = create(0, 10, 10, 20);
        assertEquals(list1.createIntersect(create(-5, 0)), new TWindowVector());
        assertEquals(list1.createIntersect(create(-5, 5)), create(0, 5));
        assertEquals(list1.createIntersect(create(-5, 10)), create(0, 10));
        assertEquals(list1.createIntersect(create(-5, 15)), create(0, 10, 10, 15));
        assertEquals(list1.createIntersect(create(-5, 25)), create(0, 10, 10, 20));
    }

    @Test
    public void testExclude() {
        TWindowVector list1 = create(0.0, 10.0, 20.0, 30.0);
        // createExclude removes the covered span from each window and keeps the remainder: [5, 25]
        // trims the windows to [0, 5] and [25, 30], and [15, 30] removes the second window
        // entirely. Windows touching only at 0 or 30 change nothing.
        assertEquals(list1.createExclude(create(-5.0, 0.0)), create(0, 10, 20, 30));
        assertEquals(list1.createExclude(create(-5.0, 5.0)), create(5, 10, 20, 30));
        assertEquals(list1.createExclude(create(5.0, 10.0)), create(0, 5, 20, 30));
        assertEquals(list1.createExclude(create(5.0, 25.0)), create(0, 5, 25, 30));
        assertEquals(list1.createExclude(create(15.0, 25.0)), create(0, 10, 25, 30));
        assertEquals(list1.createExclude(create(15.0, 30.0)), create(0, 10));
        assertEquals(list1.createExclude(create(25.0, 30.0)), create(0, 10, 20, 25));
        assertEquals(list1.createExclude(create(30.0, 35.0)), create(0, 10, 20, 30));
    }


    /**
     * Takes TWindowList, which the TWindowVector arguments satisfy. Sizes are checked first, so
     * the loop never reads past the end of the shorter list. Windows are then compared in order
     * with Assertions.assertEquals.
     */
    public void assertEquals(TWindowList list1, TWindowList list2){
        Assertions.assertEquals(list1.size(), list2.size());
        for (int i = 0; i < list1.size(); i++)
            Assertions.assertEquals(list1.get(i), list2.get(i));
    }
}
