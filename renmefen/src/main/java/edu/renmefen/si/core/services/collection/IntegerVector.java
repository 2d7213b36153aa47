/*
 * A growable list of ints backed by java.util.Vector. Through get and size it inherits every
 * IntListBase search, and those searches build their results by calling add on new instances. It
 * converts to and from primitive int arrays, boxing on entry and unboxing on exit.
 */
package edu.renmefen.si.core.services.collection;

import java.util.Vector;

public class IntegerVector extends IntListBase
{
	Vector<Integer> vector;

	public IntegerVector()
	{
		this.vector = new Vector<Integer>();
	}

	public IntegerVector(int[] array) {
		this.vector = new Vector<Integer>();
		setToArray(array);
	}

	public int getValue(int i) { return vector.get(i); }
	public void setToArray(int[] array)
	{
		vector.clear();
		addArray(array);
	}

	public void addArray(int[] array)
	{
		for(int i = 0; i < array.length; i++)
		{
			add(array[i]);
		}
	}

	public int[] getAsArray()
	{
		int N = size();
		int[] array = new int[N];
		for(int i = 0; i < N; i++)
		{
			array[i] = getValue(i);
		}

		return array;
	}

	/**
	 * An empty vector makes this call Vector.get(-1), which throws ArrayIndexOutOfBoundsException.
	 */
	public int getLastValue() { return getValue(size()-1); }

	public void add(int v) { vector.add(v); }

	public void clear() { vector.clear(); }

	@Override
	public Integer get(int i) { return vector.get(i); }

	@Override
	public int size() { return vector.size(); }

	/**
	 * The int is boxed, and the Vector searches with equals. It returns the first matching
	 * position, or -1 when the value is absent.
	 */
	public int indexOf(int value) { return vector.indexOf(value); }

	public static IntegerVector create(int...vals)
	{
		return new IntegerVector(vals);
	}
}
