/*
 * Mutable time list backed by a Vector<Double>, whose searches come from TimeListBase and need
 * ascending order. The insert methods keep that order. The constructors, add and add(TimeList)
 * append values as given, so sort must run before searching unsorted input.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.IntList;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

public class TimeVector extends TimeListBase implements TimeVectorI {
	private Vector<Double> tlist = new Vector<>();

	public TimeVector() {
	}

	public TimeVector(TimeList list) {
		for (int i = 0; i < list.size(); i++) {
			tlist.add(list.getT0(i));
		}
	}

	public TimeVector(double... ts) {
		for (int i = 0; i < ts.length; i++) {
			tlist.add(ts[i]);
		}
	}

	public TimeVector(TimeList list, IntList index) {
		for (int i = 0; i < index.size(); i++) {
			tlist.add(list.getT0(index.get(i)));
		}
	}

	public TimeVector(TimeList list, ArrayRange range) {
		for (int i = range.getOffset(); i < range.getEndIndex(); i++) {
			tlist.add(list.getT0(i));
		}
	}

	@Override
	public Double get(int i) {
		return tlist.get(i);
	}

	@Override
	public void add(double t) {
		tlist.add(t);
	}

	/**
	 * Puts t before the first later time and after any equal times; [1,3] with 2 gives index 1,
	 * and with no later time t is appended.
	 */
	@Override
	public int insert(double t) {
		int i = findGTIndex(t);
		if (i >= 0) {
			tlist.insertElementAt(t, i);
			return i;
		} else {
			tlist.add(t);
			return tlist.size() - 1;
		}
	}

	/**
	 * If the whole incoming list fits before the first element, it is pushed in at index 0 from
	 * its end, which keeps its order. Otherwise values are inserted one by one until one lands
	 * last, and the rest are appended without search, which needs the incoming list ascending:
	 * [1,5] with [3,6,7] gives [1,3,5,6,7].
	 */
	@Override
	public void insert(TimeList ts) {
		if (ts.size() > 0) {
			if (tlist.isEmpty() || ts.getT0(ts.size() - 1) <= tlist.get(0)) {
				for (int i = ts.size() - 1; i >= 0; i--) {
					tlist.insertElementAt(ts.getT0(i), 0);
				}
			} else {
				for (int i = 0; i < ts.size(); i++) {
					int j = insert(ts.getT0(i));
					if (j == size() - 1) {
						for (int k = i + 1; k < ts.size(); k++) {
							tlist.add(ts.getT0(k));
						}
						break;
					}
				}
			}
		}
	}

	@Override
	public void removeAll() {
		tlist.clear();
	}

	@Override
	public double getT0(int i) {
		return tlist.get(i);
	}

	@Override
	public int size() {
		return tlist.size();
	}

	@Override
	public Iterator<Double> iterator() {
		return tlist.iterator();
	}

	@Override
	public void add(TimeList list2) {
		for (double t : list2) {
			tlist.add(t);
		}
	}

	@Override
	public void sort() {
		Collections.sort(tlist, new Comparator<Double>() {
			@Override
			public int compare(Double arg0, Double arg1) {
				if (arg0 < arg1) {
					return -1;
				}
				if (arg0 > arg1) {
					return 1;
				}
				return 0;
			}

		});
	}

	public static TimeVector create(double... t) {
		return new TimeVector(t);
	}

}
