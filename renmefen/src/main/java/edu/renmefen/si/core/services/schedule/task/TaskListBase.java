/*
 * Gives a task list the time-window queries of TWindowListBase without copying anything. twList is
 * a live view whose size and getTWindow read straight from this list, so each index finder just
 * forwards to it. Each task finder runs the same lookup and turns the index into a task through
 * find, where a negative index yields null. Subclasses supply get and size; getTWindow assumes the
 * last task stops latest.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowListBase;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.IntList;
import edu.renmefen.si.core.services.collection.ListBase;
import edu.renmefen.si.core.services.collection.VectorT;

import java.util.function.Predicate;

public abstract class TaskListBase <T extends Task>  extends ListBase<T> implements TaskListT<T>  {
	
	/**
	 * A live adapter, not a snapshot: it holds no windows of its own, so adds and removes on the
	 * list are seen by the next query with nothing to refresh.
	 */
	protected TWindowListBase twList=new TWindowListBase(){		
		public int size() {
			return TaskListBase.this.size();
		}
		
		@Override
		public TWindow getTWindow(int index) {
			return TaskListBase.this.get(index).getTWindow();
		}
	};
	
	@Override
	public TWindow getTWindow(int index) {
		return get(index).getTWindow();
	}

	public TWindow getTWindow() {
		// Spans from the first task's start to the last task's stop, so it covers the whole list
		// only when the last task also stops latest; an empty list gives null.
		if(size()>0) return new TWindow(getStartTime(0),last().getStopTime());
		return null;
	}
	
	public double getStartTime(int index) {
		return get(index).getStartTime();
	}
	
	public double getStopTime(int index) {
		return get(index).getStopTime();
	}
	
	@Override
	public int findStartAtorAfterIndex(double t) {
		return twList.findStartAtorAfterIndex(t);
	}
	
	/**
	 * Used by every task-returning finder: a negative index from the view means no match and
	 * becomes null.
	 */
	private T find(int i) {
		return (i>=0) ? get(i): null;
	}
	

	@Override
	public T findStartAtorAfter(double t) {
		return find(twList.findStartAtorAfterIndex(t));
	}

	@Override
	public int findEndAtorBeforeIndex(double t) {
		return twList.findEndAtorBeforeIndex(t);
	}

	@Override
	public T findEndAtorBefore(double t) {
		return find(twList.findEndAtorBeforeIndex(t));
	}
	
	@Override
	public int findContainEQIndex(double t) {
		return twList.findContainEQIndex(t);
	}

	@Override
	public T findContainEQ(double t) {
		return find(twList.findContainEQIndex(t));
	}
	
	@Override
	public int findContainNEIndex(double t) {
		return twList.findContainNEIndex(t);
	}

	@Override
	public T findContainNE(double t) {
		return find(twList.findContainNEIndex(t));
	}

	@Override
	public int findInclusiveUpperIndex(double t) {
		return twList.findInclusiveUpperIndex(t);
	}
	
	@Override
	public T findInclusiveUpper(double t) {
		return find(twList.findInclusiveUpperIndex(t));
	}

	@Override
	public int findInclusiveLowerIndex(double t) {
		return twList.findInclusiveLowerIndex(t);
	}

	@Override
	public T findInclusiveLower(double t) {
		return find(twList.findInclusiveLowerIndex(t));
	}

	@Override
	public TWindowList getReservedTWindow(TWindow range) {
		return twList.createIntersect(range);
	}
	
	public TWindowVector getReservedTWindow() {
		return new TWindowVector(twList);
	}
	
	@Override
	public TWindowVector filterTWindow(Predicate<? super T> filter) {
		return getReservedTWindow(filterIndex(filter));
	}

	@Override
	public TWindowVector getReservedTWindow(IntList index) {
		return twList.get(index);
	}
	
	@Override
	public TWindowList getReservedTWindow(ArrayRange range) {
		return twList.get(range);
	}

	@Override
	public TWindowVector getFreeTWindow(TWindow range) {
		return twList.createInverse(range);
	}
	
	@Override
	public ArrayRange findIntersectRange(TWindow range) {
		return twList.findIntersectRange(range);
	}
	
	@Override
	public VectorT<T> findIntersect(TWindow range) {
		// Copies the tasks from the range offset up to, but not including, its end index into a
		// new vector; an empty range gives an empty vector, never null.
		VectorT<T> overlaps=new VectorT<T>();
		ArrayRange r=findIntersectRange(range);
		if(r.getNElement()>0) {
			for(int i=r.getOffset();i<r.getEndIndex();i++) {
				overlaps.add(get(i));
			}
		}
		return overlaps;
	}

	@Override
	public <C extends T>  IntList findClassIndex(Class<C> cl) {
		// isInstance also accepts subclasses of cl and rejects null, so a null entry is never
		// listed.
		return filterIndex(new Predicate<T>() {
			@Override
			public boolean test(T obj) {
				return cl.isInstance(obj);
			}
		});
	}

	@Override
	public VectorT<T> findClass(Class<? extends T> cl) {
		return new VectorT<T>(this,findClassIndex(cl));
	}

}
