package edu.renmefen.si.core.services.collection.util;

import java.util.Comparator;

/**
 * Quicksort of an array of indexes by the values they refer to; the values themselves are left in place.
 */
public class IndexQSort {
	/**
	 * Sort an array of objects by index. 
	 * @param comp comparator used to order the objects
	 * @param val to sort
	 * @param indexes array to fill with the sorted indexes, same length as val
	 * @return the array of indexes which represent a sorted list of val objects by index
	 * 	
	 */
	public static <T extends Comparable<T>>  int[] sort(Comparator<T> comp, T[] val, int[] indexes)	{
		// Overwrites indexes with 0..n-1, so its prior contents are ignored. Its length sets how
		// many entries are sorted, and a length longer than val throws.
		init(indexes);
		quickSort(comp, val, indexes, 0, indexes.length-1);
		return indexes;
	}
	
	/**
	 * Sort an array of objects by index. 
	 * @param val to sort
	 * @param indexes array to fill with the sorted indexes, same length as val
	 * @return the array of indexes which represent a sorted list of val objects by index
	 * 	
	 */
	public static <T extends Comparable<T>>  int[] sort(T[] val, int[] indexes)	{
		return sort(new MyComparator(), val, indexes);
	}

	/**
	 * Sort an array of objects by index. 
	 * @param val to sort
	 * @return the array of indexes which represent a sorted list of val objects by index
	 * 	
	 */
	public static <T extends Comparable<T>> int[] sort(T[] val)	{
		// The init here is repeated inside sort(), with the same result.
		return sort(new MyComparator(), val, init(new int[val.length]));
	}

	public static int[] init(int[] indexes) {
		for (int i=0;i<indexes.length;i++)
			indexes[i] = i;
		return indexes;
	}
	
	// Reverse an array
	
	public static int[] reverse(int[] indexes) {
		// Sorts in place, and for odd lengths the middle entry stays put. Example: {0,1,2,3,4}
		// becomes {4,3,2,1,0} with two swaps.
		int n = indexes.length;
		int n2 = n/2;
		n--;
		for (int i=0;i<n2;i++) {
			int t = indexes[i];
			indexes[i] = indexes[n-i];
			indexes[n-i] = t;
		}
		return indexes;
	}
	
	/**
	 * Not stable: equal values may end in any order. Empty and one-element ranges return at once.
	 * The pivot value is taken before swapping because swaps change which index sits at the
	 * midpoint. The scans stop on values equal to it, so each pass makes progress. Recursion depth
	 * can reach the range length in the worst case.
	 */
	private static <T>  void quickSort(Comparator<T> comp, T[] objs, int[] indexes, int lo0, int hi0)	{
		int lo = lo0;
		int hi = hi0;
		if (hi0> lo0) {
			// Arbitrarily establishing partition element as the midpoint of the array.
			T mid = objs[indexes[(lo0+hi0)/2]];
			// loop through the array until indices cross
			while(lo<=hi) {
				// find the first element that is greater than or equal to the partition
				// element starting from the left Index.
				while(comp.compare(objs[indexes[lo]], mid) < 0)
					++lo;
				// find an element that is smaller than or equal to the partition
				// element starting from the right Index.
				while(comp.compare(objs[indexes[hi]], mid) > 0)
					--hi; // move the right index pointer to the left
				// if the indexes have not crossed, swap
				if(lo<=hi) {
					// swap
					int T = indexes[lo];
					indexes[lo] = indexes[hi];
					indexes[hi] = T;
					// move the left and right index pointers in toward the center
					++lo;
					--hi;
				}
			}
			// If the right index has not reached the left side of array
			// must now sort the left partition.
			if(lo0 < hi)
				quickSort(comp,objs, indexes, lo0, hi);
			// If the left index has not reached the right side of array
			// must now sort the right partition.
			if(lo < hi0)
				quickSort(comp,objs, indexes, lo, hi0);
		}
	}
}
