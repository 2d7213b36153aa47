package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.definition.StringID;

import java.util.Arrays;

/**
 * ts and funcs are parallel arrays: entry i starts at ts[i] and uses funcs[i]. Both are kept as
 * passed and returned as is, not copied.
 */
public class ArraySequence<F> extends StringID implements Sequence<F> {

	protected double[] ts;
	protected F[] funcs;
	
	public ArraySequence(String name, double[] ts, F[] funcs) {
		super(name);
		this.ts = ts;
		this.funcs = funcs;
	}

	/**
	 * Find the index of the element that is the largest not exceeding t
	 * @param t the time
	 * @return the index of the element that is the largest not exceeding t, -1 if not found
	 */
	public int find(double t) {
		// Scans from the end and returns the last index with ts[i] <= t. With ts ascending, e.g.
		// {0, 10, 20}: t = 15 gives 1, t = 20 gives 2, t = -1 gives -1.
		for (int i=ts.length -1;i>=0; i--) {
			if (t >= ts[i]) return i;
		}
		return -1;
	}

	/**
	 * This and the three getters below throw on empty arrays.
	 */
	public double getTStart() {
		return ts[0];
	}

	public F getFirst() {
		return funcs[0];
	}
	
	public double getTLast() {
		return ts[ts.length-1];
	}

	public F getLast() {
		return funcs[funcs.length-1];
	}
	
	public double[] getTSample() {
		return ts;
	}

	public F[] getFuncSample() {
		return funcs;
	}

	@Override
	public F getFunc(int i) {
		return funcs[i];
	}

	@Override
	public double getT0(int i) {
		return ts[i];
	}

	@Override
	public int size() {
		return ts.length;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + Arrays.hashCode(funcs);
		result = prime * result + Arrays.hashCode(ts);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		ArraySequence<?> other = (ArraySequence<?>) obj;
		if (!Arrays.equals(funcs, other.funcs))
			return false;
		if (!Arrays.equals(ts, other.ts))
			return false;
		return true;
	}



}
