/*
 * Checks that IntArrayUtil.createFromIndicies fills an int array with consecutive index values,
 * either over an ArrayRange or from zero up to a count, comparing each element exactly.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.collection.util.IntArrayUtil;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestIntArray {
	
	@Test
	public void testCreateFromIndiciesArrayRange()
	{
		int[] expectedResult = new int[]{3, 4, 5};
		// ArrayRange(3, 3) is expected to yield three values starting at 3.
		int[] testArray = IntArrayUtil.createFromIndicies(new ArrayRange(3, 3));
		Assertions.assertEquals(expectedResult.length, testArray.length);
		for (int i = 0, N = expectedResult.length; i < N; ++i)
			Assertions.assertEquals(expectedResult[i], testArray[i]);
	}
	
	@Test
	public void testCreateFromIndiciesInt()
	{
		int[] expectedResult = new int[]{0, 1, 2, 3, 4};
		int[] testArray = IntArrayUtil.createFromIndicies(5);
		Assertions.assertEquals(expectedResult.length, testArray.length);
		for (int i = 0, N = expectedResult.length; i < N; ++i)
			Assertions.assertEquals(expectedResult[i], testArray[i]);
	}

}
