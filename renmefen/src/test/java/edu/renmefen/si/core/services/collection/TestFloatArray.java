/*
 * Checks that FloatArrayUtil.createFromIndicies fills a float array with consecutive index values,
 * either over an ArrayRange or from zero up to a count. Each element is compared within a small
 * tolerance.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.collection.util.FloatArrayUtil;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestFloatArray {
	
	@Test
	public void testCreateFromIndiciesArrayRange()
	{
		float[] expectedResult = new float[]{3, 4, 5};
		// ArrayRange(3, 3) is expected to yield three values starting at 3.
		float[] testArray = FloatArrayUtil.createFromIndicies(new ArrayRange(3, 3));
		Assertions.assertEquals(expectedResult.length, testArray.length);
		for (int i = 0, N = expectedResult.length; i < N; ++i)
			Assertions.assertEquals(expectedResult[i], testArray[i], 1e-07);
	}
	
	@Test
	public void testCreateFromIndiciesInt()
	{
		float[] expectedResult = new float[]{0, 1, 2, 3, 4};
		float[] testArray = FloatArrayUtil.createFromIndicies(5);
		Assertions.assertEquals(expectedResult.length, testArray.length);
		for (int i = 0, N = expectedResult.length; i < N; ++i)
			Assertions.assertEquals(expectedResult[i], testArray[i], 1e-14);
	}

}
