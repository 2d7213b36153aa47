/*
 * Tests the double-array helpers: element lookup and equality search on a wrapper built from boxed
 * values, and building primitive double arrays from an index range, a count, and whole or partial
 * int arrays. Each building test checks the length first and then every element within 1e-14, so a
 * wrong length fails before the loop can index past either array.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.collection.array.DoubleDataArray;
import edu.renmefen.si.core.services.collection.util.DoubleArrayUtil;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestDoubleArray {
	
	@Test
	public void testDoubleDataArrayGet()
	{
		DoubleDataArray array = new DoubleDataArray(new Double[]{1.0, 2.0, 3.0});
		Assertions.assertEquals(2.0, array.get(1), 1e-14);
		// Only one stored value equals 2.0, so the match collection has size 1.
		Assertions.assertEquals(1, array.findEqual(2.0).size());
	}
	
	@Test
	public void testCreateFromIndiciesArrayRange()
	{
		double[] expectedResult = new double[]{3, 4, 5};
		// ArrayRange(3, 3) yields {3, 4, 5}, so the arguments are offset then count.
		double[] testArray = DoubleArrayUtil.createFromIndicies(new ArrayRange(3, 3));
		Assertions.assertEquals(expectedResult.length, testArray.length);
		for (int i = 0, N = expectedResult.length; i < N; ++i)
			Assertions.assertEquals(expectedResult[i], testArray[i], 1e-14);
	}
	
	@Test
	public void testCreateFromIndiciesInt()
	{
		double[] expectedResult = new double[]{0, 1, 2, 3, 4};
		// A count of 5 gives the indexes from zero, 0 through 4, as doubles.
		double[] testArray = DoubleArrayUtil.createFromIndicies(5);
		Assertions.assertEquals(expectedResult.length, testArray.length);
		for (int i = 0, N = expectedResult.length; i < N; ++i)
			Assertions.assertEquals(expectedResult[i], testArray[i], 1e-14);
	}
	
	@Test
	public void testCreateDoubleFromFullIntArray()
	{
		int[] iarr = new int[]{1, 3, 5, 6, 7};
		double[] expectedResult = new double[]{1, 3, 5, 6, 7};
		// The whole int array converts element by element, keeping order and length.
		double[] testArray = DoubleArrayUtil.create(iarr);
		Assertions.assertEquals(expectedResult.length, testArray.length);
		for (int i = 0, N = expectedResult.length; i < N; ++i)
			Assertions.assertEquals(expectedResult[i], testArray[i], 1e-14);
	}
	
	@Test
	public void testCreateFromPartialIntArray()
	{
		int[] iarr = new int[]{33, 44, 10001001, 99, 1010101};
		// Offset 1 with count 2 selects 44 and 10001001. That value is exact in double, so it
		// converts without loss.
		ArrayRange subRange = new ArrayRange(1, 2);
		double[] expectedResult = new double[]{44, 10001001};
		double[] testArray = DoubleArrayUtil.create(iarr, subRange);
		Assertions.assertEquals(expectedResult.length, testArray.length);
		for (int i = 0, N = expectedResult.length; i < N; ++i)
			Assertions.assertEquals(expectedResult[i], testArray[i], 1e-14);
	}

}
