/*
 * Fills a VectorT from an array, sorts it by the int field with a comparator and checks the order,
 * then clears a subList view and checks what remains.
 */
package edu.renmefen.si.core.services.collection;

import java.util.Comparator;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestVectorUtil {
	@Test
	public void testSort() {
		IntObj[] o = new IntObj[] { new IntObj("a", 23), new IntObj("b", 5), new IntObj("c", 10), new IntObj("d", 2),
				new IntObj("e", 5), new IntObj("b", 22) };
		VectorT<IntObj> v = VectorUtil.fill(new VectorT<IntObj>(), o);
		for (int i = 0; i < o.length; i++) {
            Assertions.assertEquals(o[i], v.get(i));
		}
		VectorUtil.sort(v, new Comparator<IntObj>() {
			@Override
			public int compare(IntObj o1, IntObj o2) {
				return o1.i - o2.i;
			}
		});
        // The two 5 keys keep their input order, b before e at positions 1 and 2, so the sort is
        // expected to be stable.
        Assertions.assertEquals(v.get(0), o[3]);
        Assertions.assertEquals(v.get(1), o[1]);
        Assertions.assertEquals(v.get(2), o[4]);
        Assertions.assertEquals(v.get(3), o[2]);
        Assertions.assertEquals(v.get(4), o[5]);
        Assertions.assertEquals(v.get(5), o[0]);
		// subList takes a from and a to index, as a List does, and clearing it removes its elements
		v.subList(1, 3).clear();
		// Removing indices 1 and 2 leaves four elements, and the element at index 3, o[2], shifts
		// down to index 1.
		Assertions.assertEquals(4, v.size());
		Assertions.assertEquals(o[2], v.get(1));
	}
}
