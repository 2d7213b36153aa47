/*
 * Search logic for time lists built only on size and getT0, so subclasses supply the storage. The
 * binary searches assume ascending times, and the window searches combine them into ArrayRange
 * results.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.DoubleList;
import edu.renmefen.si.core.services.collection.IntList;
import edu.renmefen.si.core.services.collection.ListBase;
import edu.renmefen.si.core.services.collection.vector.DoubleVector;

/**
 * skeleton base class for all TimeList based classes
 */
public abstract class TimeListBase extends ListBase<Double> implements TimeList {

	@Override
	public Double get(int i) {
		return getT0(i);
	}

	@Override
	public TimeList create(ArrayRange range) {
		return new TimeVector(this, range);
	}

	@Override
	public DoubleList create(IntList index) {
		return new DoubleVector(this, index);
	}

	/**
	 * Binary search for the last index below t0, or -1; [1,2,2,3] with t0 = 2 gives 0.
	 */
	@Override
	public int findLTIndex(double t0) {
		if (size() > 0) {
			int first = 0;
			if (getT0(first) > t0) {
				return -1;
			}

			int last = size() - 1;
			if (getT0(last) < t0) {
				return last;
			}

			int mid = (first + last) / 2;
			while (mid > first) {
				if (getT0(mid) < t0) {
					first = mid;
				} else {
					last = mid;
				}
				mid = (first + last) / 2;
			}
			if (getT0(first) < t0) {
				return first;
			}
		}
		return -1;
	}

	/**
	 * For [1,2,2,3] and t0 = 2 this returns 1, the first equal time.
	 */
	@Override
	public int findLEIndex(double t0) {
		int i = findLTIndex(t0);
		if (i < size() - 1 && getT0(i + 1) == t0) {
			return i + 1;
		}
		return i;
	}

	/**
	 * First index above t0, or -1; [1,2,2,3] with t0 = 2 gives 3.
	 */
	@Override
	public int findGTIndex(double t0) {
		if (size() > 0) {
			int first = 0;
			if (getT0(first) > t0) {
				return first;
			}

			int last = size() - 1;
			if (getT0(last) < t0) {
				return -1;
			}

			int mid = (first + last) / 2;
			while (mid > first) {
				if (getT0(mid) > t0) {
					last = mid;
				} else {
					first = mid;
				}
				mid = (first + last) / 2;
			}
			if (getT0(last) > t0) {
				return last;
			}
		}
		return -1;
	}

	/**
	 * Steps back only one place, so [1,2,2,3] with t0 = 2 gives 2; when nothing is greater, the
	 * final time is tested for equality.
	 */
	@Override
	public int findGEIndex(double t0) {
		int i = findGTIndex(t0);
		if (i > 0) {
			if (getT0(i - 1) == t0) {
				return i - 1;
			}
		} else {
			if (size() > 0) {
				if (last() == t0) {
					return size() - 1;
				}
			}
		}
		return i;
	}

	/**
	 * Closed window: [1,2,3,4] with window 2..3 gives offset 1, length 2; null when no time falls
	 * inside.
	 */
	@Override
	public ArrayRange findContainEQ(TWindow twindow) {
		int i0 = findLTIndex(twindow.getStartTime()) + 1;
		if (i0 < size() && getT0(i0) <= twindow.getHigh()) {
			int i1 = findGTIndex(twindow.getHigh());
			if (i1 < 0) {
				i1 = size();
			}
			return new ArrayRange(i0, i1 - i0);
		}
		return null;
	}

	/**
	 * Open window: window 1..4 on that list also gives offset 1, length 2.
	 */
	@Override
	public ArrayRange findContainNE(TWindow twindow) {
		int i0 = findGTIndex(twindow.getStartTime());
		if (i0 >= 0 && getT0(i0) < twindow.getHigh()) {
			int i1 = findLTIndex(twindow.getHigh());
			return new ArrayRange(i0, i1 - i0 + 1);
		}
		return null;
	}

	@Override
	public double lastT0() {
		return getT0(size() - 1);
	}

}
