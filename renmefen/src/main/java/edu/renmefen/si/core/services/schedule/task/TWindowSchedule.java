package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.collection.ArrayRange;

import java.util.function.Predicate;

/**
 * An ordered schedule of non-overlapping time windows.<br>
 */
public class TWindowSchedule extends TWindowVector {

	public boolean removeIf(Predicate<? super TWindow> filter) {
		boolean removed = false;
		// The loop walks backwards so that removing index i does not shift entries still to be
		// tested.
		for (int i = size() - 1; i >= 0; i--) {
			if (filter.test(get(i))) {
				this.remove(i);
				removed = true;
			}
		}
		return removed;
	}

	/**
	 * remove all time windows intersecting tWindow
	 * @param tWindow
	 */
	public void removeRange(TWindow tWindow) {
		remove(findIntersectRange(tWindow));
	}
	
	public void remove(ArrayRange range) {
		for (int i = 0; i < range.getNElement(); i++) {
			// The same offset is removed each time because the following windows shift down after
			// every removal.
			remove(range.getOffset());
		}
	}

	/**
	 * Attempt to insert a time window into this schedule. An exception will be thrown if the insertion is conflicting with an existing task.
	 * The insertion is successful if the entire window does not intersect any existing tasks.
	 * If successful, it will be inserted at a list position just ahead of the task closest to its start time
	 * @param twindow
	 * @return the position of the inserted window on the list
	 * @throws SchedulingException when the scheduling operation fails.
	 */
	public int addTWindow(TWindow twindow) throws SchedulingException {
		SchedulingDiagnosis diag = getSchedulingDiagnosis(twindow);
		if (diag.errorFree()) {
			// The diagnosis index keeps the list ordered: the window sits after every window
			// ending at or before its start.
			pList.insertElementAt(twindow, diag.getTaskPosition());
			return diag.getTaskPosition();
		} else {
			throw new SchedulingException(diag.toString());
		}
	}	
	
	/**
	 * Diagnose the schedule for the insertion of a time window.
	 * Returns a SchedulingDiagnosis object that contains an integer indicating the position in the existing schedule where the new window would be inserted.<br>
	 * An error string containing an error message will be generated if the scheduling is not possible.
	 * However, the error status does not need to be checked each time as in the case of a SchedulingException<br>
	 * In this version there is no prioritized scheduling. A single error message will suffice to describe the scheduling failure since in both cases overlapping is an issue<br>
	 */
	public SchedulingDiagnosis getSchedulingDiagnosis(TWindow tw) {
		if (size() == 0) {
			return new SchedulingDiagnosis(0);
		} else {
			double tstart = tw.getStartTime();
			double tstop = tw.getStopTime();
			// i is the last window ending at or before tstart. -1 means the new window can only
			// fit before the first window.
			int i = findEndAtorBeforeIndex(tstart);

			if (i < 0) {
				if (tstop <= getStartTime(0)) {
					return new SchedulingDiagnosis(0);
				} else {
					return new SchedulingDiagnosis(
							UTC.toString(tw)
									+ " is conflicting with the existing task "
									+ get(0) + " at index 0");
				}
			} else {
				// The candidate slot is right after window i. A stop time equal to the next start
				// is accepted.
				i++;
				if (i == size()) {
					return new SchedulingDiagnosis(size());
				} else if (tstop <= getStartTime(i)) {
					return new SchedulingDiagnosis(i);
				} else {
					return new SchedulingDiagnosis(
							UTC.toString(tw)
									+ " is conflicting with the existing task "
									+ get(i) + " at index " + i
									+ " or at TWindow(i)="
									+ UTC.toString(getTWindow(i)));
				}

			}
		}
	}

	/**
	 * Test whether tWindow is covered by any existing observation
	 * 
	 * @param tw
	 */
	public boolean isFree(TWindow tw) {
		// The scan starts at the last window ending at or before the start, or at 0 when there is
		// none, and checks every later window.
		int i0 = findEndAtorBeforeIndex(tw.getStartTime());
		if (i0 < 0)
			i0 = 0;

		for (int i = i0; i < this.size(); i++) {
			if (get(i).overlaps(tw)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Test if the time window conflicts with other scheduled tasks
	 */
	public boolean isConflicting(TWindow tw) {
		return !isFree(tw);
	}
}
