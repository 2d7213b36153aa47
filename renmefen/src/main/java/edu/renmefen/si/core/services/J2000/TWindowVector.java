/*
 * Mutable list of time windows held in pList, which the constructors fill with copies of their
 * inputs. add keeps start order by inserting before the first window that starts at or after the
 * new one, and the inherited searches rely on that order. Set operations change this vector in
 * place and return it for chaining: union and exclude edit pList directly, while intersect and
 * inverse compute a fresh vector and adopt its storage.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.IntList;
import edu.renmefen.si.core.services.collection.VectorT;

import java.util.Collections;

public class TWindowVector extends TWindowListBase implements TWindowVectorI
{
	//==========================================================================================
	protected VectorT<TWindow> pList = new VectorT<TWindow>();
	/**
	 * Searches pList directly, so the position lookup in add does not depend on overrides of
	 * getTWindow or size, and it follows pList when that field is replaced.
	 */
	TWindowListBase twSearch = new TWindowListBase() {

		@Override
		public int size() {
			return pList.size();
		}

		@Override
		public TWindow getTWindow(int i) {
			return pList.get(i);
		}
	};

	//==========================================================================================
	public TWindowVector() {
	}

	//==========================================================================================
	public TWindowVector(TWindowList list)
	{		
		for (int i = 0; i < list.size(); i++)
			pList.add(new TWindow(list.getTWindow(i)));
	}

	//==========================================================================================
	public TWindowVector(TWindow...list)
	{		
		for (int i = 0; i < list.length; i++)
			pList.add(new TWindow(list[i]));
	}

	//------------------------------------------------------------------------------------------
	public TWindowVector(TWindowList list, IntList index) 
	{
		for (int i = 0; i < index.size(); i++) {
			pList.add(new TWindow(list.getTWindow(index.get(i))));
		}
	}

	//------------------------------------------------------------------------------------------
	public TWindowVector(TWindowList list, ArrayRange range) 
	{
		for (int i = range.getOffset(); i < range.getEndIndex(); i++) {
			pList.add(new TWindow(list.getTWindow(i)));
		}
	}
	
	//==========================================================================================
	@Override
	public TWindow getTWindow(int i) {
		return pList.get(i);
	}

	@Override
	public int size() {
		return pList.size();
	}

	//==========================================================================================
	@Override
	public void add(TWindow tw)
	{
		// An equal start puts the new window before existing ones: with starts 0, 5 and 9, adding
		// start 5 inserts at index 1. Overlaps are not merged, and the window object itself is
		// stored rather than a copy.
		int i = twSearch.findStartAtorAfterIndex(tw.getStartTime());
		if (i >= 0)
			pList.insertElementAt(tw, i);
		else
			pList.add(tw);
	}
	
	@Override
	public void add(TWindowList list)
	{
		if (list.size() < 1) return;

		for (int i = 0; i < list.size(); i++) {
			// Stores the given list's own window objects, so an in-place change to one of them
			// shows in both lists.
			TWindow tw = list.get(i);
			add(tw);
		}
	}

	public TWindowVector addWindows(TWindowList list)
	{
		if (list.size() < 1) return this;

		for (int i = 0; i < list.size(); i++) {
			TWindow tw = list.get(i);
			add(tw);
		}
		
		return this;
	}

	//==========================================================================================
	public void remove(int i)
	{
		pList.remove(i);
	}

	//==========================================================================================
	@Override
	public TWindowVector union(TWindow twindow)
	{
		return union(new TWindowListBase() {

			@Override
			public TWindow getTWindow(int i) {
				return twindow;
			}

			@Override
			public int size() {
				return 1;
			}
		});
	}

	@Override
	public TWindowVector union(TWindowList schedule)
	{		
		if (size() > 0) {
			// An empty schedule returns this vector untouched, without sorting or merging; when
			// this vector is empty, the schedule is copied in below, also without merging.
			if (schedule.size() == 0)
				return this;
			
			for (int i = 0; i < schedule.size(); i++)
				pList.add(new TWindow(schedule.get(i)));

			Collections.sort(pList, ASCENDING);

			int i = 1;
			double tStop = pList.get(i-1).getStopTime();
			// The sweep keeps the running stop of the merged window at i-1. For example,
			// [0,5],[3,8],[8,10],[12,13] becomes [0,10],[12,13]: [3,8] extends the first window to
			// 8, the touching [8,10] extends it to 10, and [12,13] starts a new window.
			while (i < pList.size()) {
				if (tStop >= pList.get(i).getStartTime()) {
					if (tStop < pList.get(i).getStopTime()) {
						tStop = pList.get(i).getStopTime();
						pList.get(i-1).setHigh(tStop);
					}
					pList.remove(i);
				} else {
					tStop = pList.get(i).getStopTime();
					i++;
				}
			}
		} else {
			for (int i = 0; i < schedule.size(); i++)
				pList.add(new TWindow(schedule.get(i)));
		}

		return this;
	}

	public TWindowVector createUnionSub(TWindowList schedule)
	{		
		// Instead of merging, cuts overlapping windows at each other's boundaries and drops exact
		// duplicates. For example, [0,10] with [5,15] gives [0,5],[5,10],[10,15], and [0,10] with
		// [2,4] gives [0,2],[2,4],[4,10].
		if (size() > 0) {
			if (schedule.size() == 0)
				return this;
			
			for (int i = 0; i < schedule.size(); i++)
				pList.add(new TWindow(schedule.get(i)));

			Collections.sort(pList, ASCENDING);

			int i = 1;
			double tStart = pList.get(i-1).getStartTime();
			double tStop = pList.get(i-1).getStopTime();
			while (i < pList.size()) {
				// Same start as the previous window: an equal stop drops the duplicate, and a
				// later stop trims the current window to begin at tStop, so [0,5],[0,8] becomes
				// [0,5],[5,8].
				if (tStart == pList.get(i).getStartTime()) {
					double nextStop = pList.get(i).getStopTime();
					if (tStop == nextStop) {
						pList.remove(i);
					} else if (tStop < nextStop) {
						pList.get(i).setLow(tStop);
						tStart = tStop;
						tStop = nextStop;
						i++;
					} else {  // tStop > nextStop
						pList.get(i-1).setHigh(nextStop);
						tStart = nextStop;
						i++;
					}
						
				} else if (tStop > pList.get(i).getStartTime()) {
					// Partial overlap: the previous window is cut at this start and the shared
					// part is inserted as its own window; i steps past the insert before the
					// remainder is adjusted.
					double nextStop = pList.get(i).getStopTime();
					if (tStop == nextStop) {
						tStart = pList.get(i).getStartTime();
						pList.get(i-1).setHigh(tStart);						
						tStop = nextStop;
						i++;
					} else if (tStop < nextStop) {
						tStart = pList.get(i).getStartTime();
						pList.get(i-1).setHigh(tStart);
						pList.insertElementAt(new TWindow(tStart, tStop), i++);
						pList.get(i).setLow(tStop);
						tStart = tStop;
						tStop = nextStop;
						i++;
					} else { // tStop > nextStop
						tStart = pList.get(i).getStartTime();
						pList.get(i-1).setHigh(tStart);
						pList.insertElementAt(new TWindow(tStart, nextStop), i++);						
						pList.set(i, new TWindow(nextStop, tStop));
						tStart = nextStop;
						i++;
					}
				} else {
					tStart = pList.get(i).getStartTime();
					tStop = pList.get(i).getStopTime();
					i++;
				}
			}
		} else {
			for (int i = 0; i < schedule.size(); i++)
				pList.add(new TWindow(schedule.get(i)));
		}

		return this;
	}

	//==========================================================================================
	@Override
	public TWindowVector intersect(TWindow twindow)
	{
		// Builds the result in a new vector and takes over its storage; twSearch reads the field
		// on each call, so it follows the swap.
		pList = createIntersect(twindow).pList;
		return this;
	}

	@Override
	public TWindowVector intersect(TWindowList list)
	{
		pList = createIntersect(list).pList;
		return this;
	}

	//==========================================================================================
	@Override
	public TWindowVector inverse(TWindow twindow)
	{
		pList = createInverse(twindow).pList;
		return this;
	}

	//==========================================================================================
	@Override
	public TWindowVector exclude(TWindowList tws)
	{
		if (size() == 0) return this;
		if (tws.size() == 0) return this;

		// Only windows of tws that can reach this vector's span are applied: the scan starts after
		// the last one ending at or before the first start here, and stops at the first one
		// starting at or after the last stop.
		double tStart = getStartTime(0);
		double tEnd = pList.lastElement().getStopTime();

		int i = tws.findEndAtorBeforeIndex(tStart);
		for (i++; i < tws.size(); i++) {
			if (tws.getStartTime(i) < tEnd)
				exclude(tws.get(i));
			else
				break;
		}

		return this;
	}

	//==========================================================================================
	@Override
	public TWindowVector exclude(TWindow twindow)
	{
		// Starts at the first window ending after twindow's start. A window reaching past
		// twindow's stop keeps its tail, gets its head reinserted ahead of it if it began before
		// twindow's start, and ends the loop. For example, [0,10] minus [3,5] gives [0,3],[5,10].
		int i = findEndAtorBeforeIndex(twindow.getStartTime()); 
		for (i++; i < size(); ) {
			double t = getStartTime(i);
			if (t < twindow.getStopTime()) {
				double tEnd = getStopTime(i);
				if (tEnd > twindow.getStopTime()) {
					pList.set(i, new TWindow(twindow.getStopTime(), tEnd));
					if (t < twindow.getStartTime()) {
						pList.insertElementAt(new TWindow(t, twindow.getStartTime()), i);
					}
					break;
				} else {
					// A window ending inside twindow keeps only its head, or is dropped when it
					// starts inside; i is not advanced after a removal because the next window
					// shifts into slot i.
					if (t < twindow.getStartTime()) {
						pList.set(i, new TWindow(t, twindow.getStartTime()));
						i++;
					} else {
						pList.remove(i);
					}
				}
			} else {
				break;
			}
		}

		return this;
	}

	//==========================================================================================
	public void sort()
	{
		Collections.sort(pList, ASCENDING);
	}
	
	public TWindowVector pack()
	{
		return pack(0.0);
	}
	
	/**
	 * Merges neighbours whose gap is at most gap and keeps the later stop; with gap 1,
	 * [0,2],[2.5,4],[6,7] becomes [0,4],[6,7]. A zero gap merges only touching or overlapping
	 * windows, and n drops with each removal so the loop bound stays current.
	 */
	public TWindowVector pack(double gap)
	{
		int i = 1;
		int n = size();
		while (i < n) {
			if ((getStartTime(i) - getStopTime(i-1)) <= gap) {
				if (getStopTime(i) > getStopTime(i-1))
					pList.set(i-1, new TWindow(getStartTime(i-1), get(i).getStopTime()));
				pList.remove(i);
				n--;
			} else {
				i++;
			}
		}
		
		return this;
	}

	//==========================================================================================
	public double totalDuration()
	{
		// Plain sum of durations, so overlapping windows count their shared time more than once;
		// an empty vector gives 0.
		if (size() > 0) {
			double dt = get(0).getDuration();
			for (int i = 1; i < size(); i++) {
				dt += get(i).getDuration();
			}
			return dt;
		} else {
			return 0;
		}
	}
	
	//==========================================================================================
	public TWindowVector getDurationGE(double duration)
	{
		// The filtered vectors hold the same window objects as this one, not copies.
		TWindowVector tws = new TWindowVector();
		
		for (TWindow tw: this) {
			if (tw.getDuration() >= duration)
				tws.add(tw);
		}
		
		return tws;
	}
	
	public TWindowVector getDurationGT(double duration)
	{
		TWindowVector tws = new TWindowVector();
		
		for (TWindow tw: this) {
			if (tw.getDuration() > duration)
				tws.add(tw);
		}
		
		return tws;
	}
	
	//==========================================================================================
	public TWindowVector getDurationLE(double duration)
	{
		TWindowVector tws = new TWindowVector();
		
		for (TWindow tw: this) {
			if (tw.getDuration() <= duration)
				tws.add(tw);
		}
		
		return tws;
	}
	
	//==========================================================================================
	
	public TWindowVector getDurationLT(double duration)
	{
		TWindowVector tws = new TWindowVector();
		
		for (TWindow tw: this) {
			if (tw.getDuration() < duration)
				tws.add(tw);
		}
		
		return tws;
	}
	
	//==========================================================================================
	public TWindowVector excludeDurationLE(double duration)
	{
		// Keeps windows strictly longer than duration, the same selection as getDurationGT.
		TWindowVector tws = new TWindowVector();
		
		for (TWindow tw: this) {
			if (tw.getDuration() > duration)
				tws.add(tw);
		}
		
		return tws;
	}

	//==========================================================================================
	public static TWindowVector create(double...ts) {
		TWindowVector list = new TWindowVector();
		// Reads the values as start, stop pairs, so create(0,5,8,10) gives [0,5],[8,10]; an odd
		// count makes ts[i+1] read past the end and throw.
		for (int i = 0; i < ts.length; i+=2) {
			list.add(new TWindow(ts[i], ts[i+1]));
		}
		return list;
	}
}
