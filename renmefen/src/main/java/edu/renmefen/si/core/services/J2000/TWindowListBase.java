/*
 * Supplies the searches and set operations of TWindowList for any subclass that provides
 * getTWindow(int) and size(). Time lookups run through two live views, tStart and tStop, which
 * expose start and stop times as TimeListBase sequences, so results assume windows ordered by time
 * without overlap. Set operations either walk both lists in step or copy into a TWindowVector and
 * use its in-place methods, leaving this list unchanged.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.IntList;
import edu.renmefen.si.core.services.collection.IntegerVector;
import edu.renmefen.si.core.services.collection.ListBase;

import java.util.Collection;
import java.util.function.Predicate;

public abstract class TWindowListBase extends ListBase<TWindow> implements TWindowList
{
	//==========================================================================================
	private TimeListBase tStart 
	= new TimeListBase() {
		@Override
		public double getT0(int i) {
			return TWindowListBase.this.getStartTime(i);
		}
		
		@Override
		public int size() {
			return TWindowListBase.this.size();
		}
	};
	
	private TimeListBase tStop
	= new TimeListBase() {
		@Override
		public double getT0(int i) {
			return TWindowListBase.this.getStopTime(i);
		}
		
		@Override
		public int size() {
			return TWindowListBase.this.size();
		}
	};
	
	//==========================================================================================
	public TWindow get(int i) { return getTWindow(i);}
	
	public IntList filterIndex(Predicate<? super TWindow> filter)
	{
		IntegerVector iv = new IntegerVector();
		
		for (int i = 0; i < size(); i++) {
			if (filter.test(getTWindow(i))) {
				iv.add(i);
			}
		}
		
		return iv;
	}

	//==========================================================================================
	public double getStartTime(int i) { return getTWindow(i).getStartTime();}
	
	public double getStopTime(int i) { return getTWindow(i).getStopTime();}
	
	//==========================================================================================
	public int findStartAtorAfterIndex(double t)
	{
		// Callers such as TWindowVector.add treat a negative result as no window starting at or
		// after t.
		return tStart.findGEIndex(t);
	}

	//==========================================================================================
	public int findEndAtorBeforeIndex(double t) 
	{
		return tStop.findLEIndex(t);
	}

	//==========================================================================================
	public int findContainEQIndex(double t) 
	{
		// Closed containment: the first window whose stop is at or after t contains t only if its
		// start is not past t. With [0,5],[8,10], t=5 gives 0, and t=6 gives -1 because window 1
		// starts at 8.
		int i = tStop.findGEIndex(t);
		if ((i >= 0) && (getStartTime(i) <= t))
			return i;
		else
			return -1;
	}
	
	//==========================================================================================
	public int findContainNEIndex(double t) 
	{
		// Open containment, where endpoints do not count: with [0,5],[8,10], t=4 gives 0 but t=5
		// gives -1.
		int i = tStop.findGTIndex(t);
		if ((i >= 0) && (getStartTime(i) < t))
			return i;
		else
			return -1;
	}

	//==========================================================================================
	public int findInclusiveLowerIndex(double t) 
	{
		// Half-open [start, stop): the candidate is the window just after the last one ending at
		// or before t. With [0,5],[8,10], t=8 gives 1, while t=5 and t=10 give -1.
		int i = findEndAtorBeforeIndex(t) + 1;
		if (i < size()) {
			TWindow tw = getTWindow(i);
			if (tw.getStartTime() <= t && t < tw.getStopTime())
				return i;
		}
		return -1;
	}
	
	//==========================================================================================
	public int findInclusiveUpperIndex(double t) 
	{
		// Half-open (start, stop]: a window ending exactly at t wins first; otherwise the next
		// window must start before t. With [0,5],[8,10], t=5 gives 0 and t=8 gives -1.
		int i = findEndAtorBeforeIndex(t);
		if ((i >= 0) && (getStopTime(i) == t))
			return i; 

		i++;
		if (i < size()) {
			TWindow tw = getTWindow(i);
			if (tw.getStartTime() < t && t <= tw.getStopTime())
				return i;
		}
		return -1;
	}
	
	//==========================================================================================
	public ArrayRange findIntersectRange(TWindow twindow) 
	{
		// Skips windows ending at or before the query start, then counts consecutive windows that
		// start before its stop. With [0,5],[8,10],[12,20] and query [4,9], the result is offset 0
		// and count 2; windows that only touch an endpoint are left out.
		int i0 = findEndAtorBeforeIndex(twindow.getStartTime());
		i0++;
		int n = 0;
		for (int i = i0; i < size(); i++) {
			TWindow itw = getTWindow(i);
			if (itw.getStartTime() < twindow.getStopTime())
				n++;
			else
				return new ArrayRange(i0, n);
		}
		return new ArrayRange(i0, n);
	}
	
	//==========================================================================================
	public TWindowList filter(Predicate<? super TWindow> filter)
	{
		return get(filterIndex(filter));
	}

	//==========================================================================================
	public TWindow getTWindow()
	{
		if (size() > 0)
			return new TWindow(getStartTime(0), getStopTime(size()-1));
		else
			return null;
	}
	
	//==========================================================================================
	public TWindowVector get(IntList index)
	{
		return new TWindowVector(this, index);
	}

	public TWindowVector get(ArrayRange range)
	{
		return new TWindowVector(this, range);
	}

	//==========================================================================================
	protected void filter(Predicate<TWindow> filter2, Collection<TWindow> list)
	{
		for (int i = 0; i < size(); i++) { 
			TWindow tw = getTWindow(i);
			if (filter2.test(tw)) {
				list.add(new TWindow(tw));
			}
		}
	}
	
	//==========================================================================================
	public TWindowVector createUnion(TWindow twindow)
	{
		// The union runs on a copy, so this list is not modified.
		return new TWindowVector(this).union(twindow);
	}
	
	public TWindowVector createUnion(TWindowList scheduleManager)
	{
		return new TWindowVector(this).union(scheduleManager);
	}
	
	//==========================================================================================
	public TWindowVector createIntersect(TWindow twindow) 
	{
		return createIntersect(new TWindowListBase() {
			@Override
			public int size() {
				return 1;
			}
			
			@Override
			public TWindow getTWindow(int i) {
				return twindow;
			}
		});
	}
	
	public TWindowVector createIntersect(TWindowList schedule2) 
	{
		TWindowVector list = new TWindowVector();
		
		if (size() == 0) return list;
		if (schedule2.size() == 0) return list;
		
		int i1 = 0;
		int i2 = 0;
		
		final int n1 = size();
		final int n2 = schedule2.size();
		// Two-pointer merge over both time-ordered lists: record the overlap of the current pair,
		// then advance whichever window ends first, or both when they end together. For example,
		// [0,5],[8,12] with [3,9] yields [3,5], then [8,9].
		while ((i1 < n1) && (i2 < n2)) {
			TWindow tw1 = getTWindow(i1);
			TWindow tw2 = schedule2.getTWindow(i2);
			
			if (tw1.overlaps(tw2)) {
				list.add(new TWindow(Math.max(tw1.getLow(), tw2.getLow()), Math.min(tw1.getHigh(), tw2.getHigh())));
			}
			
			if (tw2.getHigh() < tw1.getHigh())
				i2++;
			else if (tw2.getHigh() > tw1.getHigh())
				i1++;
			else {
				i1++;
				i2++;
			}
		}
		
		return list;
	}
	
	//==========================================================================================
	public TWindowSetIndices createIntersectIndices(TWindowList list) 
	{
		final TWindowVector set = createIntersect(list);
		TimeList ts = new TimeListBase() {
			@Override
			public int size() {
				return set.size();
			}
			
			@Override
			public double getT0(int i) {
				// The middle of each intersection piece lies inside the windows it came from, so
				// looking it up recovers their indices in each source.
				return set.getTWindow(i).getMiddle();
			}
		};
		
		IntList itw1 = findContainIndex(this, ts);
		IntList itw2 = findContainIndex(list, ts);
		
		return new TWindowSetIndices(set, itw1, itw2);
	}
	
	public static IntList findContainIndex(TWindowList list, TimeList ts) 
	{
		IntegerVector iv = new IntegerVector();
		
		for (double t: ts) {
			// Times with no containing window are skipped, so the result lines up with ts only
			// when every time is found.
			int i = list.findContainEQIndex(t);
			if (i >= 0) {
				iv.add(i);
			}
		}
		
		return iv;
	}
	
	//==========================================================================================
	public TWindowVector createInverse(TWindow twindow) 
	{
		// Collects the gaps of this list inside twindow. With [2,4],[6,8] and twindow [0,10], the
		// result is [0,2],[4,6],[8,10]; when every window ends at or before twindow's start, the
		// whole twindow is returned.
		TWindowVector twList = new TWindowVector();
		
		if (size() == 0) {
			twList.add(new TWindow(twindow));
			return twList;
		}

		double tStart = twindow.getStartTime();
		double tStop = twindow.getStopTime();
		int i = findEndAtorBeforeIndex(tStart) + 1;
		if (i == size()) {
			twList.add(new TWindow(twindow));
			return twList;
		}

		// Leading gap, capped at tStop in case the next window begins after twindow ends.
		if (getStartTime(i) > tStart) {
			twList.add(new TWindow(tStart, Math.min(getStartTime(i), tStop)));
		} 

		for (i++; i < size(); i++) {
			if (getStartTime(i) <= tStop) {
				if (getStartTime(i) > getStopTime(i-1)) {
					twList.add(new TWindow(getStopTime(i-1), getStartTime(i)));
				}
			} else {
				// The first window starting after tStop ends the scan with a final gap that begins
				// at the previous stop.
				if (getStopTime(i-1) < tStop) {
					twList.add(new TWindow(getStopTime(i-1), tStop));
					return twList;
				}
			}
		}

		// Reached when no window starts past tStop; the gap from the last stop to tStop is filled.
		i = size() - 1;
		if (getStopTime(i) < tStop) {
			twList.add(new TWindow(getStopTime(i), tStop));
		}

		return twList;
	}
	
	//==========================================================================================
	public TWindowVector createExclude(TWindowList list)
	{
		return new TWindowVector(this).exclude(list);
	}
	
	public TWindowVector createExclude(TWindow tw)
	{
		return new TWindowVector(this).exclude(tw);
	}
}
