/*
 * Time sequence contract that joins indexed double access with ListT<Double>. It adds searches for
 * neighbour indices around a time, searches that turn a window into an index range, and sub-list
 * creation by range or index list.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.DoubleList;
import edu.renmefen.si.core.services.collection.IntList;
import edu.renmefen.si.core.services.collection.ListT;

import java.util.Comparator;

public interface TimeList extends TimeArray, ListT<Double>  {
	/**
	 * Orders by the sign of the difference cast to int; for 1.5 and 1.2 that is signum(0.3) = 1.0,
	 * so 1.
	 */
	public final static Comparator<Double> ASCENDING = new Comparator<>() {
		@Override
		public int compare(Double o1, Double o2) {
			return (int) Math.signum(o1 - o2);
		}
	};

	/**
	 * Same test with the operands swapped, so larger times come first.
	 */
	public final static Comparator<Double> DESCENDING = new Comparator<>() {

		@Override
		public int compare(Double o1, Double o2) {
			return (int) Math.signum(o2 - o1);
		}

	};

	public double getT0(int i);

	public double lastT0();

	public int findLTIndex(double t0);

	public int findLEIndex(double t0);

	public int findGTIndex(double t0);

	public int findGEIndex(double t0);

	public ArrayRange findContainEQ(TWindow twindow);

	public ArrayRange findContainNE(TWindow twindow);

	public TimeList create(ArrayRange arrayRange);

	public DoubleList create(IntList index);

}
