/*
 * Float counterparts of the double helpers: index of the minimum or maximum, in-place scaling and
 * offsets, min/max ranges, copies and conversions. Ranges are a begin index with an exclusive end,
 * or are read from an ArrayRange, or cover the whole array; min, max and findRange read values
 * back through iMin and iMax.
 */
package edu.renmefen.si.core.services.collection.util;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.ArrayRange;

public class FloatArrayUtil {
	/**
	 * Ties keep the earliest index, and array[beginIndex] is read even for an empty range, so an
	 * empty array throws ArrayIndexOutOfBoundsException.
	 */
	public static int iMax(float[] array, int beginIndex, int endIndex1 ) {
		int i = beginIndex;
		float max = array[i];
		
		if (endIndex1 - beginIndex > 1)
			for (int j=beginIndex+1; j < endIndex1; j++)
				if (array[j] > max) {
					max = array[j];
					i = j;
				}
		return i;
	}
	
	public static int iMax(float[] array, ArrayRange range ) {
		return iMax(array, range.getOffset(), range.getEndIndex());
	}
	public static int iMax(float[] array) {
		return iMax(array, 0, array.length);
	}
	
	public static float max(float[] array, int beginIndex, int endIndex1) {
		return array[iMax(array, beginIndex, endIndex1)];
	}
	public static float max(float[] array, ArrayRange range) {
		return array[iMax(array, range)];
	}
	public static float max(float[] array) {
		return array[iMax(array)];
	}

	/**
	 * Same scan with a strict <, so {4, 2, 2} gives 1.
	 */
	public static int iMin(float[] array, int beginIndex, int endIndex1 ) {
		int i = beginIndex;
		float min = array[i];
		
		if (endIndex1 - beginIndex > 1)
			for (int j=beginIndex+1; j < endIndex1; j++)
				if (array[j] < min) {
					min = array[j];
					i = j;
				}
		return i;
	}
	
	public static int iMin(float[] array, ArrayRange range ) {
		return iMin(array, range.getOffset(), range.getEndIndex());
	}
	public static int iMin(float[] array) {
		return iMin(array, 0, array.length);
	}
	
	public static float min(float[] array, int beginIndex, int endIndex1 ) {
		return array[iMin(array, beginIndex, endIndex1)];
	}
	public static float min(float[] array, ArrayRange range ) {
		return array[iMin(array, range)];
	}
	public static float min(float[] array ) {
		return array[iMin(array)];
	}

	/**
	 * Multiplies in place over [beginIndex, endIndex1) in float arithmetic.
	 */
	public static void scale(float[] array, int beginIndex, int endIndex1, float m0) {
		for (int i=beginIndex; i < endIndex1;i++)
			array[i] *= m0;
	}
	
	public static void scale(float[] array, ArrayRange range, float m0) {
		scale(array, range.getOffset(), range.getEndIndex(), m0);
	}

	public static void scale(float[] array, float m0) {
		scale(array, 0, array.length, m0);
	}

	/**
	 * Adds c0 in place over the same half-open range.
	 */
	public static void add(float[] array, int beginIndex, int endIndex1, float c0) {
		for (int i=beginIndex; i < endIndex1;i++)
			array[i] += c0;
	}
	
	public static void add(float[] array, ArrayRange range, float c0) {
		add(array, range.getOffset(), range.getEndIndex(), c0);
	}

	public static void add(float[] array, float c0) {
		add(array, 0, array.length, c0);
	}

	/**
	 * Finds minimum and maximum in two separate scans and passes the minimum first.
	 */
	public static Range2D findRange(float[] array, int beginIndex, int endIndex1) {
		return new Range2D(min(array, beginIndex, endIndex1), max(array, beginIndex, endIndex1));
	}
	
	public static Range2D findRange(float[] array, ArrayRange range) {
		return findRange(array, range.getOffset(), range.getEndIndex());
	}
	
	public static Range2D findRange(float[] array) {
		return findRange(array, 0, array.length);
	}
	
	
	/**
	 * The cast rounds each double to the nearest float; values beyond float range become infinity
	 * and very small ones may become zero.
	 */
	public static float[] create(double[] f) {
		float[] d = new float[f.length];
		for (int i=0; i < d.length; i++)
			d[i] = (float) f[i];
		return d;
	}
	
	/**
	 * Copies getNElement() values from getOffset(); arraycopy throws IndexOutOfBoundsException if
	 * the block leaves the source array.
	 */
	public static float[] create(float[] f, ArrayRange range) {
		float[] d = new float[range.getNElement()];
		System.arraycopy(f, range.getOffset(), d, 0, range.getNElement());
		return d;
	}
	
	public static float[] create(float f[]) {
		float d[] = new float[f.length];
		for (int i = 0; i < f.length; i++)
			d[i] = f[i];
		return d;
	}

	/**
	 * Offset 2 with 3 elements gives {2, 3, 4}; beyond 2^24 not every int is exact as a float, so
	 * large indices may round.
	 */
	public static float[] createFromIndicies(ArrayRange ar) {
		int N = ar.getNElement();
		int offset = ar.getOffset();
		float farr[] = new float[N];
		for (int i=0;i<N;i++)
			farr[i] = i + offset;
		return farr;
	}
	
	public static float[] createFromIndicies(int N) {
		return createFromIndicies(new ArrayRange(0,N));
	}
	/**
	 * Prints one "index: value" line per element to standard output.
	 */
	public static void dump(float[] array, int beginIndex, int endIndex1) {
		for (int i=beginIndex;i<endIndex1;i++)
			System.out.println(i + ": " + array[i]);
	}
	public static void dump(float[] array) {
		dump(array, 0, array.length);
	}
}
