/*
 * Holds a list of strings and adds factories that split text on newlines or on a delimiter set,
 * plus element-wise equality, sorting, array conversion and a newline-joined toString. The static
 * helpers filter one collection against another, keeping the first one's order and duplicates.
 */
package edu.renmefen.si.core.services.collection.vector;

import edu.renmefen.si.core.services.collection.ListT;
import edu.renmefen.si.core.services.collection.StringList;
import edu.renmefen.si.core.services.collection.VectorT;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.StringTokenizer;

/**
 * This class further extends the Vector class by adding functions that
 * specifically require the generic object type be a String.
 */
public class StringVector extends VectorT<String> implements StringList {

	public StringVector() {
	}

	public StringVector(String[] array) {
		for (int i = 0; i < array.length; i++) {
			add(array[i]);
		}
	}

	public StringVector(ListT<String> vector) {
		for (int i = 0; i < vector.size(); i++) {
			add(vector.get(i));
		}
	}

	public String getString(int i) {
		return super.get(i);
	}

	/**
	 * StringTokenizer drops empty tokens, so "a\n\nb" gives [a, b]. A lone String argument picks
	 * this overload over the varargs one, so it is always split.
	 */
	public static StringVector create(String s) {
		StringTokenizer tokens = new StringTokenizer(s, "\n");
		StringVector sv = new StringVector();
		while (tokens.hasMoreTokens())
		{
			sv.add(tokens.nextToken());
		}
		return sv;
	}

	public static StringVector create(String... strings) {
		StringVector sv = new StringVector();
		for (String s : strings)
		{
			sv.add(s);
		}
		return sv;
	}

	public static StringVector create(Object... strings) {
		StringVector sv = new StringVector();
		for (Object o : strings)
		{
			sv.add(o.toString());
		}
		return sv;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		if (o instanceof StringVector)
			return equalsStringVector((StringVector) o);
		return false;
	}
	
	/**
	 * True only when both have the same size and equal strings at every index, so order matters.
	 */
	public boolean equalsStringVector(StringVector otherVector)
	{
		boolean areSame = true;
		int N = size();

		if (otherVector.size() == N) {
			for (int i = 0; i < N; i++) {
				if (!otherVector.getString(i).equals(getString(i))) {
					areSame = false;
					break;
				}
			}
		} else
			areSame = false;

		return areSame;
	}

	public String[] toStringArray() {
		String[] strs = new String[size()];
		for (int i = 0; i < strs.length; i++) {
			strs[i] = get(i);
		}
		return strs;
	}
	/**
	 * Requires a non-empty vector, as it reads index size() - 1.
	 */
	public String getLast()
	{
		return get(size() - 1);
	}

	/**
	 * Every element, the last included, is followed by "\n", so create(String) rebuilds the vector
	 * except for empty elements and elements that contain a newline.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (String s : this)
			sb.append(s).append("\n");
		return sb.toString();
	}

	/**
	 * The delimiter is a set of characters, each of which separates, and empty fields are dropped:
	 * "a,,b;c" with ",;" gives [a, b, c].
	 */
	public static StringVector createFromDelimited(String str, String delimiter) {
		StringVector sv = new StringVector();
		StringTokenizer tokenizer = new StringTokenizer(str, delimiter);
		while (tokenizer.hasMoreElements())
			sv.add(tokenizer.nextToken());
		return sv;
	}

	public void sortAscending() {
		sort((a,b) -> a.compareTo(b));
	}

	public void sortDescending() {
		sort((a,b) -> b.compareTo(a));
	}

	/**
	 * The HashSet gives constant-time lookups; items of set1 keep their order, and a duplicate in
	 * set1 is kept each time it appears.
	 */
	public static Collection<String> findItemsNotInCollection(Collection<String> set1, HashSet<String> collection) {
	    // Collect the items of set1 that are missing from collection
	    ArrayList<String> newItems = new ArrayList<>();

	    set1.forEach(item -> {
	    	if (!collection.contains(item)) {
	    		newItems.add(item);
	    	}
	    });

	    return newItems;
	}

	public static Collection<String> findItemsInCollection(Collection<String> set1, HashSet<String> collection) {
	    // Collect the items of set1 that are also in collection
	    ArrayList<String> newItems = new ArrayList<>();

	    set1.forEach(item -> {
	    	if (collection.contains(item)) {
	    		newItems.add(item);
	    	}
	    });

	    return newItems;
	}

	/**
	 * A caller holding a HashSet reaches the overload above directly; any other collection is
	 * first copied into one.
	 */
	public static Collection<String> findItemsNotInCollection(Collection<String> set1, Collection<String> collection) {
	    // Convert collection to a HashSet for efficient lookup
	    HashSet<String> sets = new HashSet<>(collection);
		return findItemsNotInCollection(set1, sets);
	}

}
