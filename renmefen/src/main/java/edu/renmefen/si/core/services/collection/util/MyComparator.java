package edu.renmefen.si.core.services.collection.util;

import java.util.Comparator;

/**
 * Orders comparable objects by their natural order.
 * @param <T> the compared type
 */
public class MyComparator<T extends Comparable<T>> implements Comparator<T> {
	@Override
	public int compare(T a, T b) {
		return a.compareTo(b);
	}
}
