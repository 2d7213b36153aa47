package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;

/*
 * When a new user requested timeline is added to the schedule, the behavior of the scheduler depends on the priority of the newly requested time line.
 * If the priority is high in comparison with some of the existing timelines, then those lower priority timelines can, and often will, suffer 
 * - their start or end times can be updated to accommodate the new, higher priority timeline. If the new timeline is of a lower or equal priority 
 * as compared to any of the existing timelines in the schedule, then this new timeline will be forced to conform to the existing timelines 
 * - the start or end time of the new timeline will be updated to avoid collisions and to accommodate scheduling rules 
 * (e.g. scheduling transition time restrictions).

It follows easily then that the same object, when scheduled over different horizons 
(or when different objects are scheduled over the same or partially overlapping horizons), will result in different timeline outcomes.

Also, due to the time line priority notion, the front end user of the scheduler needs to end understand that the priority for two time lines can be different 
to avoid a situation of a conflict between two time lines (the scheduler refuses to add a new time line clashing with an existing one with the same priority 
in order to be sure to make consistent scheduling decisions).

 * 
 */
public class FlexibleTaskScheduleWithTransition<T extends FlexibleTask> extends FlexibleTaskScheduleWithTransition2<T> {

	public FlexibleTaskScheduleWithTransition(String name, TaskTransition<T> transition) {
		super(name, transition);
	}
	
	protected FlexibleTaskScheduleWithTransition(String name) {
		super(name);
	}

	/**
	 * Tries to schedule a new entry in the schedule by resizing the entry's time
	 * window so that there are no conflicts between this entry and other entries
	 * in the schedule, with the required transition times kept to its neighbors.
	 * <p>
	 * If the preferred window fits, the new entry's time window is set to its
	 * preferred window and the method exits.
	 * <p>
	 * Otherwise, the entry is rejected if its hard window overlaps an entry of
	 * equal or higher priority, or if there is not enough transition time
	 * between such an entry and the hard window.
	 * <p>
	 * Lower-priority neighbors are shortened to make room for the new entry, or
	 * removed from the schedule if they can't keep their own hard window. The new
	 * entry's window is then extended toward its preferred window as far as the
	 * remaining neighbors allow.
	 *
	 * @param task
	 *            The new entry to be inserted into the schedule
	 * @return The index where the new entry is inserted into the schedule. If the
	 *         entry couldn't be added, then this is -1.
	 */
	public int override(T task) {
		// The first task goes in with its current window.
		if (size() == 0) {
			list.add(task);
			return 0;
		}

		// Insert the schedule based upon desired start times
		// If there are no conflicts, leave the time window alone and insert the entry.
		int i = findInsertPosition(task, task.getPrefferedWindow());
		// The preferred window has enough transition time to both neighbours.
		if (i >= 0) {
			//preferred window is used from the task
			task.setTWindow(new TWindow(task.getPrefferedWindow()));
			list.insertElementAt(task, i);
			return i;
		}

		// Check the new entry against entries of equal or higher priority:
		// its entire hard window must fit between them, including the
		// transition times, otherwise the entry can't be added
		double tStart = task.getHardStart();
		// Start from the last entry that ends at or before the hard start. If there is none, start
		// from the first entry.
		i = findEndAtorBeforeIndex(tStart);
		if (i < 0)
			i = 0;

		for (; i < size(); i++) {
			T cur = get(i);
			// Entries the new task does not outrank can't be moved. The hard window must fit
			// around them, including transition time.
			if (!isHigherPriority(task, cur)) {
				// Check for proposed window conflict
				if (task.getHardWindow().overlaps(cur.getTWindow())) {
					return -1;
				}
				// Check for free time between tasks (with transition time)
				if (get(i).getStopTime() < task.getHardStart()) {
					tStart = transitionModel.estimateTheEarliestStartTime(cur, cur.getStopTime(), task); 
					if (tStart > task.getHardStart()) {
						return -1;
					}
				} else if (get(i).getStartTime() > task.getHardEnd()) {
					double tEnd = transitionModel.estimateTheLatestEndTime(task, cur.getStartTime(), cur);
					if (tEnd < task.getHardEnd()) {
						return -1;
					}
				}
			}
			// List is ordered - stop once past the preferred window
			double tEnd = transitionModel.estimateTheLatestEndTime(task, cur.getStartTime(), cur);
			if (tEnd > task.getPreferredStop())
				break;
		}

		tStart = task.getHardStart();

		// Allocate lower-priority entries whose starting times occur inside of
		// the hard window. The decision of whether or not to keep or discard
		// these entries is based upon whether or not they can be entirely allocated.
		i = findEndAtorBeforeIndex(task.getHardEnd());
		if (i < 0) {
			// Only an entry starting before the preferred start is a predecessor to trim.
			if (get(0).getStartTime() < task.getPreferredStart())
				i = 0;
			else
				tStart = task.getPreferredStart();
		}
		while (tStart >= task.getPreferredStart() && i >= 0) {
			T cur = get(i);
			if (task.isHigherPriority(cur)) {
				// Now check if entry can be inserted back in
				double tEnd = transitionModel.estimateTheLatestEndTime(get(i), task.getPreferredStart(), task);
				// The entry would lose its hard end, so drop it and look at the one before.
				if (tEnd < cur.getHardEnd()) {
					// Remove the entry if it does not fit
					remove(i);
					i--;
					continue;
				}

				if (tEnd < cur.getStopTime()) {
					cur.setStopTime(tEnd);
				}
				tStart = task.getPreferredStart();
				break;
			}
			// There is enough room in the gap: Set the task's time window to the gap
			// and break from the loop
			tStart = transitionModel.estimateTheEarliestStartTime(cur, cur.getStopTime(), task); 
			if (tStart < task.getPreferredStart())
				tStart = task.getPreferredStart();
			break;
		}

		// Go through all entries whose stop times come after preferred start
		// but before preferred stop
		double tEnd = task.getHardEnd();
		i = findStartAtorAfterIndex(tStart);
		if (i >= 0)
			while (tEnd < task.getPreferredStop() && i < size()) {
				T cur = get(i);
				if (task.isHigherPriority(cur)) {
					//check if task will fit
					double tBegin = transitionModel.estimateTheEarliestStartTime(task, task.getPreferredStop(), cur);
					if (tBegin > cur.getHardStart()) {
						remove(i);
					} else {
						if (tBegin > cur.getStartTime()) {
							get(i).setStartTime(tBegin);
						}
						tEnd = task.getPreferredStop();
						break;
					}
				} else {
					// An entry that isn't outranked caps the end at its latest allowed end, and
					// never past the preferred stop.
					tEnd = transitionModel.estimateTheLatestEndTime(task, cur.getStartTime(), cur);
					if (tEnd > task.getPreferredStop())
						tEnd = task.getPreferredStop();
					break;
				}

			}
		else {
			tEnd = task.getPreferredStop();
		}
		// No entries remain after the task, so it gets its preferred stop.
		if (i == size()) {
			tEnd = task.getPreferredStop();
		}
		// Removals above shift indexes, so the insert position is looked up again.
		i = findStartAtorAfterIndex(tStart);
		// Set the times and insert it
		task.setTWindow(new TWindow(tStart, tEnd));
		// With no entry starting at or after tStart, the task is appended.
		if (i >= 0)
			list.insertElementAt(task, i);
		else {
			i = size();
			list.add(task);
		}
		return i;
	}
	
	/**
	 * Find the position to insert the task into the schedule Return -1 if could not
	 * find a place to insert the task based on priority
	 * 
	 * @param task
	 *            the proposed task
	 * @param tw
	 *            the window to place the task in
	 * @return index where the task can be inserted, -1 if can't insert
	 */
	private int findInsertPosition(T task, TWindow tw) {
		// Checks only the neighbours just before and after tw. This relies on the list being in
		// time order without overlaps.
		if (size() == 0)
			return 0;

		double tstart = tw.getStartTime();
		int i = findEndAtorBeforeIndex(tstart);

		// No entry ends at or before tw's start, so tw must leave enough transition time before
		// the first entry.
		if (i < 0) {
			if (transitionModel.hasSuffcientTransitionTime(task, tw.getStopTime(), get(0).getStartTime(), get(0)))
				return 0;
			else
				return -1;
		} else {
			if (transitionModel.hasSuffcientTransitionTime(get(i), get(i).getStopTime(), tw.getStartTime(), task)) {// check transition from prev activity
				i++;
				
				// After the last entry: append at size().
				if (i == size()) { 
					return size();
				}
			} else {
				return -1;
			}
			
			if (transitionModel.hasSuffcientTransitionTime(task, tw.getStopTime(), get(i).getStartTime(), get(i)))// check transition to next activity
				return i;
			else
				return -1;
		}
	}
}
