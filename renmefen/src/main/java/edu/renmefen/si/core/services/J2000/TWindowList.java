/*
 * Contract for an indexed sequence of time windows. It covers positional access, searches that map
 * a time to a window index, and set operations (union, intersection, exclusion, inverse,
 * filtering) that return new lists. TWindowListBase implements the searches and operations
 * declared here on top of getTWindow(int) and size(), and TWindowVector is its storage-backed,
 * mutable form.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.IntList;
import edu.renmefen.si.core.services.collection.ListT;

import java.util.Comparator;
import java.util.function.Predicate;

public interface TWindowList extends ListT<TWindow>, TWindowArray
{
	//==========================================================================================
	public static final Comparator<TWindow> ASCENDING = new Comparator<TWindow>() {
		@Override
		public int compare(TWindow o1, TWindow o2) {
			if (o1.getStartTime() < o2.getStartTime())	return -1;
			if (o1.getStartTime() > o2.getStartTime())	return 1;
			if (o1.getStopTime() < o2.getStopTime())	return -1;
			if (o1.getStopTime() > o2.getStopTime())	return 1;
			return 0;
		}
	};
	
	/**
	 * Exact reverse of ASCENDING, so [1,2] comes before [0,8].
	 */
	public static final Comparator<TWindow> DESCENDING = new Comparator<TWindow>() {
		@Override
		public int compare(TWindow o1, TWindow o2) {
			return -ASCENDING.compare(o1, o2);
		}
	};

	//==========================================================================================
	public abstract TWindow getTWindow(int index);
	
	public abstract int size();
	
	/**
	 * TWindowListBase returns one window from the first start to the last stop, or null when the
	 * list is empty.
	 */
	public TWindow getTWindow();
	
	public double getStartTime(int i);
	
	public double getStopTime(int i);

	public int findStartAtorAfterIndex(double startET);

	public int findEndAtorBeforeIndex(double endET);

	public int findContainEQIndex(double et0);

	public int findContainNEIndex(double count);
	
	public int findInclusiveUpperIndex(double et);

	public int findInclusiveLowerIndex(double et);
	
	public ArrayRange findIntersectRange(TWindow twindow);

	//==========================================================================================
	public TWindowList get(IntList index);
	
	public TWindowList get(ArrayRange range);
	
	public TWindowList createUnion(TWindow twindow);
	
	public TWindowList createUnion(TWindowList scheduleManager);
	
	public TWindowList createIntersect(TWindow twindow);
	
	public TWindowList createIntersect(TWindowList tWindowSet);
	
	public TWindowSetIndices createIntersectIndices(TWindowList tWindowSet);
	
	public TWindowList createExclude(TWindow twindow);
	
	public TWindowList createExclude(TWindowList tWindowSet);
	
	public TWindowList createInverse(TWindow twindow);
	
	public TWindowList filter(Predicate<? super TWindow> filter);
}
