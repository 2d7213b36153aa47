package edu.renmefen.si.core.services.collection.util;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.ArrayRange;

/**
 * Static methods for int[]
 * <P>
 * Most operations are provided for a from/to range, an array range and the whole array.
 */

public class IntArrayUtil {

	/**
	 * Return index of max value
	 */
	public static int iMax(final int m[], final int from, final int to) {
		// The first element is read before the range is checked, so an empty range (from == to)
		// still returns from, and throws if from is past the end of the array.
		int index = from;
		int maxVal = m[index];
		if (to - from > 1) {
			for (int i = from + 1; i < to; i++) {
				// Strict comparison keeps the first index when the maximum occurs more than once.
				if (m[i] > maxVal) {
					maxVal = m[i];
					index = i;
				}
			}
		}

		return index;
	}

	/**
	 * Return index of max value
	 */
	public static int iMax(final int m[], final ArrayRange ar) {
		return iMax(m, ar.getOffset(), ar.getEndIndex());
	}

	/**
	 * Return index of max value
	 */
	public static int iMax(final int m[]) {
		return iMax(m, 0, m.length);
	}

	/**
	 * Return max value
	 */
	public static int max(final int m[], final int from, final int to) {
		return m[iMax(m, from, to)];
	}

	/**
	 * Return max value
	 */
	public static int max(final int m[], final ArrayRange ar) {
		return m[iMax(m, ar)];
	}

	/**
	 * Return max value
	 */
	public static int max(final int m[]) {
		return m[iMax(m)];
	}

	// -------------------------------------------------------------------------------

	/**
	 * Return index of min value
	 */
	public static int iMin(final int m[], final int from, final int to) {
		int index = from;
		int minVal = m[index];
		if (to - from > 1) {
			for (int i = from + 1; i < to; i++) {
				// Strict comparison keeps the first index when the minimum occurs more than once.
				if (m[i] < minVal) {
					minVal = m[i];
					index = i;
				}
			}
		}

		return index;
	}

	/**
	 * Return index of min value
	 */
	public static int iMin(final int m[], final ArrayRange ar) {
		return iMin(m, ar.getOffset(), ar.getEndIndex());
	}

	/**
	 * Return index of min value
	 */
	public static int iMin(final int m[]) {
		return iMin(m, 0, m.length);
	}

	/**
	 * Return min value
	 */
	public static int min(final int m[], final int from, final int to) {
		return m[iMin(m, from, to)];
	}

	/**
	 * Return min value
	 */
	public static int min(final int m[], final ArrayRange ar) {
		return m[iMin(m, ar)];
	}

	/**
	 * Return min value
	 */
	public static int min(final int m[]) {
		return m[iMin(m)];
	}

	// -------------------------------------------------------------------------------

	/**
	 * Perform multiply operation.
	 */
	public static void scale(final int m[], final int from, final int to, final int m0) {
		// Products wrap on int overflow without any error; for example 1073741824 * 4 gives 0.
		for (int i = from; i < to; i++)
			m[i] = m[i] * m0;
	}

	/**
	 * Perform multiply operation.
	 */
	public static void scale(final int m[], final ArrayRange ar, final int m0) {
		scale(m, ar.getOffset(), ar.getEndIndex(), m0);
	}

	/**
	 * Perform multiply operation.
	 */
	public static void scale(final int m[], final int d) {
		scale(m, 0, m.length, d);
	}

	// -------------------------------------------------------------------------------

	/**
	 * Perform add operation.
	 */
	public static void add(final int m[], final int from, final int to, final int m0) {
		// Sums wrap on overflow; Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
		for (int i = from; i < to; i++)
			m[i] = m[i] + m0;
	}

	/**
	 * Perform add operation.
	 */
	public static void add(final int m[], final ArrayRange ar, final int m0) {
		add(m, ar.getOffset(), ar.getEndIndex(), m0);
	}

	/**
	 * Perform add operation.
	 */
	public static void add(final int m[], final int d) {
		add(m, 0, m.length, d);
	}

	// -------------------------------------------------------------------------------
	/**
	 * Return range object
	 */
	public static Range2D findRange(final int[] pixel, final int from, final int to) {
		// The range is scanned twice, once for the min and once for the max, and the same
		// empty-range rule as iMin and iMax applies.
		return new Range2D(min(pixel, from, to), max(pixel, from, to));
	}

	/**
	 * Return range object
	 */
	public static Range2D findRange(final int m[], final ArrayRange ar) {
		return findRange(m, ar.getOffset(), ar.getEndIndex());
	}

	/**
	 * Return range object
	 */
	public static Range2D findRange(final int m[]) {
		return findRange(m, 0, m.length);
	}

	/**
	 * Downcast float values to int values
	 */
	public static int[] create(final float[] f) {
		final int d[] = new int[f.length];
		// The cast truncates toward zero, so -2.7f becomes -2. NaN becomes 0, and values beyond
		// the int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
		for (int i = 0; i < d.length; i++)
			d[i] = (int) f[i];
		return d;
	}

	/**
	 * Downcast double values to int values
	 */
	public static int[] create(final double dblArr[]) {
		final int intArr[] = new int[dblArr.length];
		// Same narrowing rules as the float version: truncation toward zero, NaN to 0,
		// out-of-range values clamped.
		for (int i = 0; i < intArr.length; i++)
			intArr[i] = (int) dblArr[i];
		return intArr;
	}

	/**
	 * Create int array using array range
	 */
	public static int[] create(final int[] f, final ArrayRange a) {
		final int d[] = new int[a.getNElement()];
		// Throws IndexOutOfBoundsException if the range extends past the end of f.
		System.arraycopy(f, a.getOffset(), d, 0, a.getNElement());
		return d;
	}

	/**
	 * Create copy of int array
	 */
	public static int[] create(final int[] f) {
		final int d[] = new int[f.length];
		for (int i = 0; i < f.length; i++)
			d[i] = f[i];
		return d;
	}

	/**
	 * Create int array that simulates indices to primitive arrays
	 */
	public static int[] createFromIndicies(final ArrayRange ar) {
		final int N = ar.getNElement();
		final int offset = ar.getOffset();
		final int[] iarr = new int[N];
		// For offset 3 and 4 elements this yields {3, 4, 5, 6}.
		for (int i = 0; i < N; i++)
			iarr[i] = i + offset;
		return iarr;
	}

	/**
	 * Create int array that simulates indices to primitive arrays
	 */
	public static int[] createFromIndicies(final int N) {
		return createFromIndicies(new ArrayRange(0, N));
	}

	/**
	 * Compare two int arrays
	 */
	public static boolean equals(final int[] array1, final int[] array2) {
		// Two null arrays are equal; a null and a non-null array never are.
		if (array1 == null && array2 == null)
			return true;
		if (array1 == null || array2 == null)
			return false;
		if (array1 == array2)
			return true;
		if (array1.length != array2.length)
			return false;
		for (int i = 0; i < array1.length; i++)
			if (array1[i] != array2[i])
				return false;
		return true;
	}

	/**
	 * Prints one line per element from 'from' inclusive to 'to' exclusive, each prefixed by its
	 * index.
	 */
	public static void dump(final int x[], final int from, final int to) {
		for (int i = from; i < to; i++)
			System.out.println(i + ": " + x[i]);
	}

	public static void dump(final int x[]) {
		dump(x, 0, x.length);
	}

	/**
	 * Apply indicesToUse to create a subset
	 */
	public static int[] select(final int srcArray[], final int indicesToUse[]) {
		final int N = indicesToUse.length;
		final int[] subset = new int[N];
		// Indices may repeat or come in any order, but each must be a valid position in srcArray.
		// The result has indicesToUse.length elements.
		for (int i = 0; i < N; i++)
			subset[i] = srcArray[indicesToUse[i]];
		return subset;
	}

	/**
	 * Convert array to string
	 * 
	 * @return [...,...,...]
	 */
	public static String format(final int val[]) {
		// A null array gives the text "null" rather than an exception.
		if (val != null) {
			// No spaces are written between values: {1, 2, 3} gives "[1,2,3]", and an empty array
			// gives "[]".
			final StringBuffer sb = new StringBuffer();
			sb.append("[");
			if (val.length > 0) {
				sb.append(val[0]);
				for (int i = 1; i < val.length; i++) {
					sb.append(",").append(val[i]);
				}
			}
			sb.append("]");
			return sb.toString();
		}
		return "null";

	}

	/**
	 * Create subset
	 */
	public static int[] select(final int srcArray[], final ArrayRange arrRng) {
		final int N = arrRng.getNElement();
		final int[] subset = new int[N];
		final int offset = arrRng.getOffset();
		for (int i = 0; i < N; i++) {
			subset[i] = srcArray[i + offset];
		}
		return subset;
	}

	/**
	 * Create an n1 by n2 table
	 */
	public static int[][] create2DArray(final int n1, final int n2) {
		final int[][] table = new int[n1][];
		for (int i = 0; i < n1; i++) {
			// Each row is a separate zero-filled array, so a row can later be replaced by one of a
			// different length.
			table[i] = new int[n2];
		}
		return table;
	}

	// -------------------------------------------------------------------------------
}
