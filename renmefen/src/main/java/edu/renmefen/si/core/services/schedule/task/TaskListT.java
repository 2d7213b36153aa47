/*
 * Defines task lists that are searched by time, pairing each index lookup with one that returns
 * the task itself, and supplies comparators that order tasks by start time.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.IntList;
import edu.renmefen.si.core.services.collection.ListT;
import edu.renmefen.si.core.services.collection.VectorT;

import java.util.Comparator;
import java.util.function.Predicate;

public interface TaskListT<T extends Task>  extends ListT<T> {
	
	/**
	 * Orders by start time only; equal starts compare as 0, and since Collections.sort is stable,
	 * such tasks keep their current order.
	 */
	final static public Comparator<Task> ASCENDING  = new Comparator<Task>() {

		@Override
		public int compare(Task o1, Task o2) {
			if (o1.getStartTime() < o2.getStartTime())
				return -1;
			if (o1.getStartTime() > o2.getStartTime())
				return 1;
			return 0;
		}

	};
	/**
	 * Negates ASCENDING, so later starts come first; ties still give 0.
	 */
	final static public Comparator<Task> DESCENDING = new Comparator<Task>() {
		@Override
		public int compare(Task o1, Task o2) {
			return -ASCENDING.compare(o1, o2);
		}

	};
	

	TWindow getTWindow(int index);

	TWindow getTWindow();

	double getStartTime(int index);

	double getStopTime(int index);

	/**
	 * In TaskListBase a negative index from these lookups makes the paired task lookup return
	 * null.
	 */
	int findStartAtorAfterIndex(double t);

	T findStartAtorAfter(double t);

	int findEndAtorBeforeIndex(double t);

	T findEndAtorBefore(double t);

	int findContainEQIndex(double t);

	T findContainEQ(double t);

	int findContainNEIndex(double t);

	T findContainNE(double t);

	int findInclusiveUpperIndex(double t);

	T findInclusiveUpper(double t);

	int findInclusiveLowerIndex(double t);

	T findInclusiveLower(double t);

	ArrayRange findIntersectRange(TWindow range);

	ListT<T> findIntersect(TWindow subSchedule);


	ListT<T> filter(Predicate<? super T> filter);
	TWindowList filterTWindow(Predicate<? super T> filter);

	TWindowList getReservedTWindow(TWindow range);

	TWindowList getReservedTWindow(IntList index);

	TWindowList getReservedTWindow(ArrayRange range);

	TWindowList getReservedTWindow();

	TWindowList getFreeTWindow(TWindow range);

	<C extends T>  IntList  findClassIndex(Class<C> cl);

	VectorT<T> findClass(Class<? extends T> cl);

}
