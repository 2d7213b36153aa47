/*
 * Stores Integer elements in the array kept by ArrayListBase. It gets its search behaviour from an
 * anonymous IntListBase that reads back through this object's size and get. The searches therefore
 * always see the current contents without copying them, and every IntList query simply forwards to
 * that delegate. init supplies the concrete Integer array type whenever the base needs storage.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.definition.Range2D;

import java.util.Comparator;
import java.util.function.Predicate;

public class IntDataArray extends ArrayListBase<Integer> implements IntList {

	/**
	 * Must be overridden only for size and get; every other IntListBase method is built from these
	 * two.
	 */
	private IntListBase delegate = new IntListBase() {
		@Override
		public int size() {
			return IntDataArray.this.size();
		}
		@Override
		public Integer get(int i) {
			return IntDataArray.this.get(i);
		}
	};

	public IntDataArray(final Integer[] list) {
		super(list);
	}

	/**
	 * The no-argument base constructor runs implicitly, then storage is allocated through init and
	 * each int is boxed into it one by one.
	 */
	public IntDataArray(final int[] list) {
		myList = init(list.length);
		for (int i=0; i<list.length; i+=1)
			myList[i] = list[i];
	}

	public IntDataArray(final ListT<Integer> list, final ListT<Integer> subset) {
		super(list, subset);
	}

	public IntDataArray(final ListT<Integer> subset) {
		super(subset);
	}

	@Override
	protected Integer[] init(int size) {
		return new Integer[size];
	}

	@Override
	public IntList filterIndex(Predicate<? super Integer> filter) {
		return delegate.filterIndex(filter);
	}

	@Override
	public IntegerVector findEqual(int refval, ArrayRange range) {
		return delegate.findEqual(refval, range);
	}

	@Override
	public IntegerVector findEqual(int refval) {
		return delegate.findEqual(refval);
	}

	@Override
	public IntegerVector findGE(int refval, ArrayRange range) {
		return delegate.findGE(refval, range);
	}

	@Override
	public IntegerVector findGE(int refval) {
		return delegate.findGE(refval);
	}

	@Override
	public IntegerVector findGT(int refval, ArrayRange range) {
		return delegate.findGT(refval, range);
	}

	@Override
	public IntegerVector findGT(int refval) {
		return delegate.findGT(refval);
	}

	@Override
	public int findHighest(ArrayRange constraint) {
		return delegate.findHighest(constraint);
	}

	@Override
	public IntegerVector findLE(int refval, ArrayRange range) {
		return delegate.findLE(refval, range);
	}

	@Override
	public IntegerVector findLE(int refval) {
		return delegate.findLE(refval);
	}

	@Override
	public int findLowest(ArrayRange constraint) {
		return delegate.findLowest(constraint);
	}

	@Override
	public IntegerVector findLT(int refval, ArrayRange range) {
		return delegate.findLT(refval, range);
	}

	@Override
	public IntegerVector findLT(int refval) {
		return delegate.findLT(refval);
	}

	@Override
	public IntegerVector findNotEqual(int refval, ArrayRange range) {
		return delegate.findNotEqual(refval, range);
	}

	@Override
	public IntegerVector findNotEqual(int refval) {
		return delegate.findNotEqual(refval);
	}

	@Override
	public IntRange findRange(ArrayRange constraint) {
		return delegate.findRange(constraint);
	}

	@Override
	public Range2D getRange() {
		return delegate.getRange();
	}

	@Override
	public Range2D getRange(ArrayRange constraint) {
		return delegate.getRange(constraint);
	}

	@Override
	public IntList sortIndex(Comparator<? super Integer> comp) {
		return delegate.sortIndex(comp);
	}
}
