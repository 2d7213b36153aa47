/*
 * Checks Range2D intersection and overlap. Ranges that only share an endpoint, such as 5 to 10 and
 * 10 to 12, count as disjoint, so their intersection is null.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.definition.Range2D;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestRange2D {
	
	@Test
	public void testIntersect()
	{
		Range2D range1 = new Range2D(5, 10);
		Range2D range2 = new Range2D(10, 12);
		Range2D range3 = new Range2D(7, 11);
		Assertions.assertEquals(null, range1.intersect(range2));
		// The intersection keeps the larger start and the smaller end, here 7 and 10.
		Assertions.assertEquals(new Range2D(7, 10), range1.intersect(range3));
		Assertions.assertEquals(new Range2D(10, 11), range2.intersect(range3));
	}

	
	@Test
	public void testOverlap()
	{
		Range2D range1 = new Range2D(5, 10);
		Range2D range2 = new Range2D(10, 12);
		Range2D range3 = new Range2D(7, 11);
		Assertions.assertEquals(false, range1.overlaps(range2));
		Assertions.assertEquals(true, range1.overlaps(range3));
	}

}
