package edu.renmefen.si.core.services.collection.util;

import edu.renmefen.si.core.services.collection.ListT;
import edu.renmefen.si.core.services.collection.vector.IndexVSort;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * This class is used for sorting indices to arrays.
 */
public class SortedIndices {
	/**
	 * Holds positions into some source list; set(n) makes it the identity order 0..n-1.
	 */
	private ArrayList<Integer> indices = new ArrayList<Integer>();

	class MyComparator<T extends Comparable<T>> implements Comparator<T> {
		@Override
		public int compare(final T o1, final T o2) {
			return o1.compareTo(o2);
		}
	}

	/**
	 * Construct object
	 */
	public SortedIndices() {
		super();
	}

	/**
	 * Construct object
	 * 
	 * @param size
	 *            number of indices
	 */
	public SortedIndices(final int size) {
		this();
		set(size);
	}

	/**
	 * Set the number of indices
	 */
	public void set(final int size) {
		if (indices.size() > 0) {
			indices.clear();
		}
		indices.ensureCapacity(size);
		for (int i = 0; i < size; i++) {
			indices.add(i);
		}
	}

	public void increase() {
		// Appends the current size, which continues the sequence only while the list holds
		// 0..size-1.
		indices.add(indices.size());
	}

	public void add(final int index) {
		indices.add(index);
	}

	public int findPos(final int index) {
		// Returns the first position holding index, or -1 if it is absent.
		return indices.indexOf(index);
	}

	public int getIndexAtPos(final int pos) {
		return indices.get(pos);
	}

	/**
	 * Return the number of indices in object
	 */
	public int size() {
		return indices.size();
	}

	/**
	 * Find the position of this index and remove it
	 * 
	 * @param index
	 * @return position of specified index
	 */
	public int removeIndex(final int index) {
		int found = -1;
		// There is no early exit, so with duplicates the last matching position is the one
		// removed.
		for (int i = 0; i < indices.size(); i++) {
			if (indices.get(i) == index) {
				found = i;
			}
		}
		if (found >= 0) {
			// removeIndexAtPos also shifts the remaining larger indices down
			removeIndexAtPos(found);
			return found;
		}
		throw new RuntimeException("Index, " + index + " is not within range (0 - " + size());
	}

	/**
	 * Remove the index at the specified position
	 * 
	 * @param pos
	 * @return value at specified position
	 */
	public int removeIndexAtPos(final int pos) {
		final int v = indices.get(pos);
		indices.remove(pos);
		// Values above the removed one are decremented so the set stays contiguous; {2, 0, 3, 1}
		// minus position 0 becomes {0, 2, 1}.
		for (int i = 0; i < indices.size(); i++) {
			if (indices.get(i) > v) {
				indices.set(i, indices.get(i) - 1);
			}
		}
		return v;
	}

	/**
	 * Return the indices specified by given array
	 * 
	 * @param pos
	 *            indices of the indices wanted
	 * @return array of indices
	 */
	public int[] getIndices(final int pos[]) {
		final int indicesFound[] = new int[pos.length];
		for (int i = 0; i < pos.length; i++) {
			indicesFound[i] = indices.get(pos[i]);
		}
		return indicesFound;
	}

	/**
	 * Swap position of the given index positions
	 */
	public void swap(final int lo, final int hi) {
		final int t = indices.get(lo);
		indices.set(lo, indices.get(hi));
		indices.set(hi, t);
	}

	public void reverse() {
		final int n = indices.size();
		// With an odd count the middle element stays put; for 5 elements, positions 0 and 4 swap,
		// then 1 and 3.
		final int n2 = n / 2;
		final int m = n - 1;
		for (int i = 0; i < n2; i++) {
			swap(i, m - i);
		}
	}

	/**
	 * Sort the indices based upon values in source and using comparator
	 */
	public <T> void sort(final ListT<T> source, final Comparator<T> comp) {
		// Resets to the identity order first, so any earlier ordering is discarded.
		this.set(source.size());
		IndexVSort.quickSort(comp, source, indices, 0, this.size() - 1);
	}

	/**
	 * Sort the indices based upon the natural order of values in source
	 */
	public <T extends Comparable<T>> void sort(final ListT<T> source) {
		this.set(source.size());
		IndexVSort.quickSort(new MyComparator<T>(), source, indices, 0, this.size() - 1);
	}

	/**
	 * Sort using this sorter
	 */
	public void sort(final IndexSorter sorter) {
		// Unlike the ListT overloads, this sorts the current indices without resetting them.
		quickSort(sorter, indices, 0, size() - 1);
	}

	/**
	 * Sort empty buffer using an existing vector of values corresponding to these indices
	 */
	public <T> void sort(final List<T> source, final List<T> emptyBuffer) {
		for (int i = 0; i < indices.size(); i++) {
			// Appends to emptyBuffer in index order; source must cover every stored index.
			emptyBuffer.add(source.get(indices.get(i)));
		}
	}

	private static void quickSort(final IndexSorter comp, final List<Integer> indexes, final int lo0, final int hi0) {
		int lo = lo0;
		int hi = hi0;
		// mid holds the pivot's index value, not its position. It is captured once so that later
		// swaps cannot change the key being partitioned around. The comparator is always given
		// index values.
		int mid, T;

		// Ranges of zero or one element, including an empty list where hi0 is -1, need no work.
		if (hi0 > lo0) {
			/* Arbitrarily establishing partition element */
			mid = indexes.get((lo0 + hi0) / 2);

			/* loop through the array until indices cross */
			while (lo <= hi) {
				/*
				 * find the first element that is greater than or equal to the partition element starting from the left
				 * Index.
				 */
				while (comp.compare(indexes.get(lo), mid) < 0) {
					// Both scans stop at the pivot value at the latest, so they need no bounds
					// check as long as compare is consistent.
					++lo;
				}
				/*
				 * find an element that is smaller than or equal to the partition element starting from the right Index.
				 */
				while (comp.compare(indexes.get(hi), mid) > 0) {
					--hi;
				}

				/* if the indexes have not crossed, swap */
				if (lo <= hi) {
					T = indexes.get(lo);
					indexes.set(lo, indexes.get(hi));
					indexes.set(hi, T);
					++lo;
					--hi;
				}
			}

			/*
			 * If the right index has not reached the left side of array must now sort the left partition
			 */
			if (lo0 < hi) {
				quickSort(comp, indexes, lo0, hi);
			}

			/*
			 * If the left index has not reached the right side of array must now sort the right partition
			 */
			if (lo < hi0) {
				quickSort(comp, indexes, lo, hi0);
			}

		}
	}
}
