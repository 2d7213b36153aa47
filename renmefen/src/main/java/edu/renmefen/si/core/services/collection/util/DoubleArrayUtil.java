/*
 * Static helpers over double arrays: filling, arithmetic sequences, index of the minimum or
 * maximum, in-place scaling and offsets, min/max ranges, copies and conversions. Most take a begin
 * index and an exclusive end index, with overloads that read both from an ArrayRange or cover the
 * whole array. The min and max getters read values back through the index found by iMin and iMax,
 * findRange combines the two, and the two-dimensional versions search row by row through the
 * one-dimensional ones.
 */
package edu.renmefen.si.core.services.collection.util;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.geometry.XY;

import java.util.Vector;

public class DoubleArrayUtil {

	public static void set(double[] array, double v) {
		for (int i=0;i<array.length;i++)
			array[i] = v;
	}

	/**
	 * startIndex is inclusive and endIndexPlusOne exclusive; if the end is not above the start
	 * nothing changes.
	 */
	public static void set(double[] array, int startIndex, int endIndexPlusOne, double v) {
		for (int i=startIndex;i<endIndexPlusOne;i++)
			array[i] = v;
	}

	/**
	 * Each term is v0 + i*dv computed from i directly, so rounding does not pile up across steps;
	 * n=3, v0=1, dv=0.5 gives {1, 1.5, 2}.
	 */
	public static double[] create(int n, double v0, double dv) {
		double[] v = new double[n];
		for (int i=0;i<n;i++)
			v[i] = v0 + i*dv;
		return v;
	}

	/**
	 * array[beginIndex] is read before the loop, so an empty range still returns beginIndex and an
	 * empty array throws ArrayIndexOutOfBoundsException.
	 */
	public static int iMax(double[] array, int beginIndex, int endIndex1 ) {
		int i = beginIndex;
		double max = array[i];

		if (endIndex1 - beginIndex > 1)
			for (int j=beginIndex+1; j < endIndex1; j++)
				if (array[j] > max) {
					// The strict comparison keeps the earliest of equal maxima, so {3, 7, 7, 1}
					// gives 1; a NaN is never greater, so it is only chosen when it sits at
					// beginIndex.
					max = array[j];
					i = j;
				}
		return i;
	}

	public static int iMax(double[] array, ArrayRange range ) {
		return iMax(array, range.getOffset(), range.getEndIndex());
	}
	
	public static int iMax(double[] array, int beginIndex) {
		return iMax(array, beginIndex, array.length);
	}
	
	public static int iMax(double[] array) {
		return iMax(array, 0, array.length);
	}
	
	/**
	 * Reading back through the found index gives every value getter the same bounds and
	 * empty-range behavior as iMax and iMin.
	 */
	public static double max(double[] array, int beginIndex, int endIndex1) {
		return array[iMax(array, beginIndex, endIndex1)];
	}
	
	public static double max(double[] array, ArrayRange range) {
		return array[iMax(array, range)];
	}
	
	public static double max(double[] array) {
		return array[iMax(array)];
	}

	/**
	 * Mirrors iMax with a strict <, so ties keep the earliest index: {4, 2, 2, 9} gives 1.
	 */
	public static int iMin(double[] array, int beginIndex, int endIndex1 ) {
		int i = beginIndex;
		double min = array[i];

		if (endIndex1 - beginIndex > 1)
			for (int j=beginIndex+1; j < endIndex1; j++)
				if (array[j] < min) {
					min = array[j];
					i = j;
				}
		return i;
	}

	public static int iMin(double[] array, Vector<?> indicesToExclude) {
		// Starts from the lowest index not listed; contains boxes i to an Integer, so only Integer
		// entries exclude anything, and if every index is excluded the first array read throws.
		int i = 0;
		while (indicesToExclude.contains(i))
			i++;
		
		Vector<Integer> indicesToInclude = new Vector<Integer>();
		double min = array[i];
		
		// Indices below the start are all excluded, so the scan keeps the first position of the
		// strictly smallest unexcluded value.
		for (int j=0; j < array.length; j++)
				if (!indicesToExclude.contains(j) && array[j] < min) {
					min = array[j];
					i = j;
					indicesToInclude.add(i);
				}
		if (!indicesToExclude.contains(i))
			return i;
		else
			return indicesToInclude.get(0);
	}
	
	public static int iMin(double[] array, ArrayRange range) {
		return iMin(array, range.getOffset(), range.getEndIndex());
	}
	
	public static int iMin(double[] array) {
		return iMin(array, 0, array.length);
	}

	public static double min(double[] array, int beginIndex, int endIndex1 ) {
		return array[iMin(array, beginIndex, endIndex1)];
	}
	
	public static double min(double[] array, ArrayRange range ) {
		return array[iMin(array, range)];
	}
	
	public static double min(double[] array ) {
		return array[iMin(array)];
	}

	/**
	 * Finds row and column of the smallest element into a fresh point, then casts its x and y to
	 * int to read the value back.
	 */
	public static double min(double[][] array ) {
		XY point = new XY();
		iMin(array,point);
		return array[(int) point.x][(int) point.y];
	}
	public static double max(double[][] array ) {
		XY point = new XY();
		iMax(array,point);
		return array[(int) point.x][(int) point.y];
	}
	
	public static int iMin(double[][] array, XY point) {
		return iMin(array,0,array.length,point);
	}
	
	public static int iMax(double[][] array, XY point) {
		return iMax(array,0,array.length,point);
	}
	/**
	 * Compares rows by their own minimum and returns the row index, with point.x set to that row
	 * and point.y to the column inside it. Ties keep the earliest row, and each searched row must
	 * be non-empty. For {{5, 3}, {1, 8}} it returns 1 with x=1, y=0.
	 */
	public static int iMin(double[][] array, int beginIndex, int endIndex1, XY point) {
		double min;
		int i = beginIndex;
		min = min(array[i]);
		point.x = i;
		point.y = iMin(array[i]);
		if (endIndex1 - beginIndex > 1)
			for (int j=beginIndex+1; j < endIndex1; j++) {
				double currentMin = min(array[j]);
				if (currentMin < min) {
					min = currentMin;
					point.x = j;
					point.y = iMin(array[j]);
					i = j;
				}
			}
		return i;
	}

	/**
	 * Same scan with >, so {{5, 3}, {1, 8}} returns 1 with x=1, y=1.
	 */
	public static int iMax(double[][] array, int beginIndex, int endIndex1, XY point) {
		double max;
		int i = beginIndex;
		max = max(array[i]);
		point.x = i;
		point.y = iMax(array[i]);
		
		if (endIndex1 - beginIndex > 1)
			for (int j=beginIndex+1; j < endIndex1; j++) {
				double currentMax = max(array[j]);
				if (currentMax > max) {
					max = currentMax;
					point.x = j;
					point.y = iMax(array[j]);
					i = j;
				}
			}
		return i;
	}
	
	public static Range2D findRange(double[][] array) {
		return new Range2D(min(array), max(array));
	}

	/**
	 * Multiplies in place over [beginIndex, endIndex1); nothing is copied.
	 */
	public static void scale(double[] array, int beginIndex, int endIndex1, double m0) {
		for (int i=beginIndex; i < endIndex1;i++)
			array[i] *= m0;
	}

	public static void scale(double[] array, ArrayRange range, double m0) {
		scale(array, range.getOffset(), range.getEndIndex(), m0);
	}

	public static void scale(double[] array, double m0) {
		scale(array, 0, array.length, m0);
	}

	public static void add(double[] array, int beginIndex, int endIndex1, double c0) {
		for (int i=beginIndex; i < endIndex1;i++)
			array[i] += c0;
	}

	public static void add(double[] array, ArrayRange range, double c0) {
		add(array, range.getOffset(), range.getEndIndex(), c0);
	}

	public static void add(double[] array, double c0) {
		add(array, 0, array.length, c0);
	}

	/**
	 * Runs iMin and iMax separately over the same range and passes the minimum first.
	 */
	public static Range2D findRange(double[] array, int beginIndex, int endIndex1) {
		return new Range2D(min(array, beginIndex, endIndex1), max(array, beginIndex, endIndex1));
	}

	public static Range2D findRange(double[] array, ArrayRange range) {
		return findRange(array, range.getOffset(), range.getEndIndex());
	}

	public static Range2D findRange(double[] array) {
		return findRange(array, 0, array.length);
	}

	public static double[] create(float[] f) {
		double[] d = new double[f.length];
		for (int i=0; i < d.length; i++)
			d[i] = f[i];
		return d;
	}

	/**
	 * Copies getNElement() values from getOffset(); System.arraycopy throws
	 * IndexOutOfBoundsException if that block leaves the source array.
	 */
	public static double[] create(double[] f, ArrayRange range) {
		double[] d = new double[range.getNElement()];
		System.arraycopy(f, range.getOffset(), d, 0, range.getNElement());
		return d;
	}

	
	public static double[] create(int[] iarr) {
		return create(iarr, new ArrayRange(0, iarr.length));
	}
	
	/**
	 * Every int converts to double exactly.
	 */
	public static double[] create(int iarr[], ArrayRange range) {
		double d[] = new double[range.getNElement()];
		int offset = range.getOffset();
		int N = range.getNElement();
		
		for (int j = 0; j < N; j++) {
			int i = offset + j;
			d[j] = iarr[i];
		}
		
		return d;
	}
	
	public static double[] create(double f[]) {
		double d[] = new double[f.length];
		System.arraycopy(f, 0, d, 0, f.length);
		return d;
	}

	/**
	 * Each slot holds its own index plus the offset: offset 2 with 3 elements gives {2, 3, 4}.
	 */
	public static double[] createFromIndicies(ArrayRange ar) {
		int N = ar.getNElement();
		int offset = ar.getOffset();
		double darr[] = new double[N];
		for (int i=0;i<N;i++)
			darr[i] = i + offset;
		return darr;
	}
	
	public static double[] createFromIndicies(int N) {
		return createFromIndicies(new ArrayRange(0,N));
	}
	
	/**
	 * Prints one "index: value" line per element to standard output.
	 */
	public static void dump(double[] array, int beginIndex, int endIndex1) {
		for (int i=beginIndex;i<endIndex1;i++)
			System.out.println(i + ": " + array[i]);
	}
	
	/**
	 * Two nulls count as equal and one null as unequal; otherwise lengths must match and each pair
	 * may differ by at most tolerance, inclusive: with tolerance 0.25, 1.0 and 1.25 match.
	 */
	public static boolean equals(double[] array1, double[] array2, double tolerance) {
		if (array1 == null && array2 == null)
			return true;
		if (array1 == null || array2 == null)
			return false;
		if (array1 == array2)
			return true;
		if (array1.length != array2.length)
			return false;
		for (int i=0;i<array1.length;i++)
			if (Math.abs(array1[i] - array2[i]) > tolerance)
				return false;
		return true;
	}
	
	public static void dump(double[] array) {
		dump(array, 0, array.length);
	}
	
	/**
	 * Picks values in the order given and allows repeats: {5, 6, 7} with {2, 0, 2} gives {7, 5,
	 * 7}.
	 */
	public static double[] select(double srcArray[], int[] indicesToUse) {
		int N = indicesToUse.length;
		double subset[] = new double[N];
		for (int i=0; i<N; i++)
			subset[i] = srcArray[indicesToUse[i]];
		return subset;
	}
	
	public static double[] select(double srcArray[], ArrayRange arrRng) {
		int N = arrRng.getNElement();
		double subset[] = new double[N];
		int offset = arrRng.getOffset();
		for (int i=0; i < N; i++)
			subset[i] = srcArray[i+offset];
		return subset;
	}

	public static Double[] toObject( double[] array) {
		Double[] obj = new Double[array.length];
		for (int i=0;i<array.length;i++)
			obj[i] = array[i];
		return obj;
	}

	/**
	 * Unboxing throws NullPointerException if any element is null.
	 */
	public static double[] toPrimitive(Double[] array) {
		double[] obj = new double[array.length];
		for (int i=0;i<array.length;i++)
			obj[i] = array[i];
		return obj;
	}
}
