package edu.renmefen.si.core.services.schedule.task;

/**
 * A task schedule which incorporates transition between tasks into the
 * scheduling algorithm.
 * 
 * TaskTransition connect a pair of tasks to generate an ordered pair of
 * subtasks. Because each pair of task has an unique transition, we can
 * schedule the transition when we build the schedule.
 */
public class FlexibleTaskScheduleWithTransition2<T extends FlexibleTask>
		extends TaskScheduleTBase<T> {

	/**
	 * Stays null when built with the protected one-argument constructor until set is called. Every
	 * tryToSchedule method dereferences it.
	 */
	TaskTransition<? super T> transitionModel = null;

	public FlexibleTaskScheduleWithTransition2(String name,
			TaskTransition<? super T> transition) {
		super(name);
		this.transitionModel = transition;
	}

	protected FlexibleTaskScheduleWithTransition2(String name) {
		super(name);
	}

	protected void set(TaskTransition<T> transition) {
		this.transitionModel = transition;
	}

	/**
	 * Returns the list index where newTask was inserted, or -1 with the list unchanged. An empty
	 * schedule takes the task at 0 without any time or transition check.
	 */
	public int fitTask(T newTask) {
		if (size() == 0) { // schedule is empty
			list.insertElementAt(newTask, 0);
			return 0;
		}

		// check Hard
		if (newTask.getHardWindow() != null) {
			// i is the last task ending at or before the hard start. -1 puts the task ahead of all
			// tasks, the last index puts it after all tasks, and any other value puts it between i
			// and i+1.
			int i = super.findEndAtorBeforeIndex(newTask.getHardStart());
			if (i < 0) {
				return tryToScheduleHardHead(newTask);
			} else if (i == size() - 1) {
				return tryToScheduleHardTail(newTask);
			} else {
				return tryToScheduleHardMiddle(i, newTask);
			}
		}

		// check Soft
		// "The soft scheduling algorithm shall schedule the examined
		// observation at the earliest possible start time within its time
		// window."
		// guaranteeing min duration of the new task

		int i = findStartAtorAfterIndex(newTask.getPreferredStart()
				+ newTask.getMinimumHardDuration());
		// No task starts at or after preferredStart plus the minimum hard duration, so the task
		// can only go at the tail.
		if (i < 0) {
			return tryToScheduleSoftTail(newTask);
		}
		if (i == 0) {
			return tryToScheduleSoftHead(newTask);
		}
		return tryToScheduleSoftMiddle(i, newTask);
	}

	/**
	 * if there is transition time constraint, it may not necessary to execute
	 * the new task to the end of its hardEnd time. Transition model will
	 * estimate the latest end time
	 * 
	 * @param newTask
	 * @param tHardEnd
	 * @param next
	 */
	public double determineEndTime(T newTask, double tHardEnd, T next) {
		// newTask could end later than tHardEnd
		if (newTask.getPreferredStop() > tHardEnd) {
			// This runs only when the preferred stop is later than tHardEnd, and next must then be
			// non-null. The result is clamped to the preferred stop: with preferredStop 130, an
			// estimate of 120 gives 120 and an estimate of 140 gives 130.
			tHardEnd = transitionModel.estimateTheLatestEndTime(newTask,
					next.getStartTime(), next);
			tHardEnd = Math.min(tHardEnd, newTask.getPreferredStop());
		}
		return tHardEnd;
	}

	private double determineStartTime(T prev, double tHardStart, T newTask) {
		// The new task could start eariler than tMaxStart
		if (newTask.getPreferredStart() < tHardStart) {
			// This mirrors determineEndTime and runs only when the preferred start is earlier than
			// tHardStart. The result is never earlier than the preferred start: with
			// preferredStart 30, an estimate of 40 gives 40 and an estimate of 20 gives 30.
			tHardStart = transitionModel.estimateTheEarliestStartTime(prev,
					prev.getStopTime(), newTask);
			tHardStart = Math.max(tHardStart, newTask.getPreferredStart());

		}
		return tHardStart;
	}

	/**
	 * Have checked hardStart in super class. try HardWindow case <br>
	 * 1.1P Or.  1.1NP<br>
	 * ___.hardStart ...................    ...... <br>
	 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!<br>
	 * schedule the transition time right after hardEnd of the new task<br>
	 * execute the task earlier than hardEnd does not harm the task<br>
	 * 
	 * @param newTask
	 * @return index of list position, -1 if fail
	 */
	protected int tryToScheduleHardHead(T newTask) {
		// get the next task in the list
		T next = get(0);
		// Only the stop time is set here; the start time stays as it already is on the task.
		if (transitionModel.hasSuffcientTransitionTime(newTask,
				newTask.getHardEnd(), next.getStartTime(), next)) {
			newTask.setStopTime(determineEndTime(newTask,
					newTask.getHardEnd(), next));
			list.insertElementAt(newTask, 0);
			return 0;
		}
		return -1;
	}

	/**
	 * Have checked hardStart in super class
	 * Schedule with transition
	 * .....hardStart _________________
	 *                                |__________________________
	 *                                2.2P Or. 2.2NP
	 * @param newTask
	 * @return index of list position, -1 if fail
	 */
	protected int tryToScheduleHardTail(T newTask) {
		// find the place of insert
		T prev = last();
		if (transitionModel.hasSuffcientTransitionTime(prev,
				prev.getStopTime(), newTask.getHardStart(), newTask)) {

			// Only the start time is set here; the stop time stays as it already is on the task.
			newTask.setStartTime(determineStartTime(prev,
					newTask.getHardStart(), newTask));
			list.add(newTask);
			// The task was just appended, so it sits at size() - 1.
			return size() - 1;
		}
		return -1;

	}

	/**
	 * Have checked hard duration in super class.
	 * 3.3P, 3.3NP
	 * @param iprev  index list of the prev task
	 * @param newTask
	 * @return index of list position, -1 if fail
	 */
	protected int tryToScheduleHardMiddle(int iprev, T newTask) {
		 
		T prev = get(iprev);
		// Both transitions are checked before the task or list is touched, so a -1 return leaves
		// them unchanged.
		if (!transitionModel.hasSuffcientTransitionTime(prev,
				prev.getStopTime(), newTask.getHardStart(), newTask)) {
			return -1;
		}
		T next = get(iprev + 1);
		// find overlapping with hard window
		if (transitionModel.hasSuffcientTransitionTime(newTask,
				newTask.getHardEnd(), next.getStartTime(), next)) {

			// transition time to the prev task and to next task all satisfied
			newTask.setStartTime(determineStartTime(prev,
					newTask.getHardStart(), newTask));
			newTask.setStopTime(determineEndTime(newTask, newTask.getHardEnd(),
					next));
			list.insertElementAt(newTask, iprev + 1);
			return iprev + 1;
		}
		return -1;
		
	}

	/**
	 * Have checked enough soft window in super class <br>
	 *  SOFT CASE <br>
	 *  ................hardStart [ .........hardEnd ......] <br>
	 *   ....###
	 *   4.1P(Soft Window) or 4.1NP
	 * 
	 * @param newTask
	 * @return index of list position, -1 if fail
	 */
	protected int tryToScheduleSoftHead(T newTask) {
		T next = get(0);
		// start as early as possible

		// start with its minimum soft duration did not satisfy transition time
		// constraint ( we do not ignore transition time constraint here. In
		// real mission we need the spacecraft to hold on for the transition)
		double hardEnd = newTask.getStartTime()
				+ newTask.getMinimumHardDuration();
		// This is the earliest time next could start once the new task runs its minimum duration
		// from its current start time.
		double tStart = transitionModel.estimateTheEarliestStartTime(newTask,
				hardEnd, next);

		// test overlapping
		if (tStart < next.getStartTime()) {
			newTask.setStopTime(determineEndTime(newTask, hardEnd, next));
			list.insertElementAt(newTask, 0);
			return 0;
		}
		return -1;
	}

	/**
	 *  The last task
	 *  Have checked enough soft window
	 * .....hardEnd ___________soft(preferredStop)
	 *                                        2.2SP Or. 2.2SNP
	 * @param newTask
	 * @return index of list position, -1 if fail
	 */
	protected int tryToScheduleSoftTail(T newTask) {
		// The task is anchored at the latest start that still fits the minimum duration before the
		// preferred stop: a stop of 200 with a minimum of 30 gives a hard start of 170.
		T prev = last();
		// start as late as possible
		double hardStart = newTask.getPreferredStop()
				- newTask.getMinimumHardDuration();
		if (transitionModel.hasSuffcientTransitionTime(prev,
				prev.getStopTime(), hardStart, newTask)) {
			newTask.setStartTime(determineStartTime(prev, hardStart, newTask));
			list.add(newTask);
			return size() - 1;
		}
		return -1;
	}

	/**
	 * 
	 * have checked enough soft window.
	 * Different from HARD CASE, we focus on obtaining the maximum useful
	 * observation duration, rather that schedulability.
	 * Our strategy:
	 * 1. Start as early as possible
	 * 2. Find the optimal end time
	 *   2.1 task end earlier than its preferred stop time. 
	 *      some slack space
	 *   2.3 task end exactly at the preferred stop time hard limit
	 *   2.2 task end later than its preferred stop time 
	 */
	protected int tryToScheduleSoftMiddle(int iafter, T newTask) {
		/** first test prevTask.getEndTime() + minTransition < task.getHardStart() */
		T prev = get(iafter - 1);
		// This soft path still tests transitions against the task's hard start and hard end.
		if (!transitionModel.hasSuffcientTransitionTime(prev,
				prev.getStopTime(), newTask.getHardStart(), newTask)) {
			return -1;
		}
		/*
		 * Now the start time of the new task since enough transtion time is
		 * allocated from the prev task
		 */

		double tStart = determineStartTime(prev, newTask.getHardStart(),
				newTask);

		T next = get(iafter);
		// check transition time to the next task
		if (transitionModel.hasSuffcientTransitionTime(newTask,
				newTask.getHardEnd(), next.getStartTime(), next)) {

			double tEnd = determineEndTime(newTask, newTask.getHardEnd(), next);
			// The comparison is strict, so a span exactly equal to the minimum hard duration is
			// rejected.
			if ((tEnd - tStart) > newTask.getMinimumHardDuration()) {
				newTask.setStartTime(tStart);
				newTask.setStopTime(tEnd);
				// The task goes in before the first task that starts at or after the search
				// threshold.
				list.insertElementAt(newTask, iafter);
				return iafter;
			}
		}
		return -1;
	}
	
	protected boolean isHigherPriority(T task1, T task2) {
		return task1.getPriority() < task2.getPriority(); //lower value represents higher priority
	}
	
	private boolean isHigherOrEqualPriority(T task1, T task2) {
		return task1.getPriority() <= task2.getPriority(); //lower value represents higher priority
	}
	
	private boolean isLowerPriority(T task1, T task2) {
		return task1.getPriority() > task2.getPriority(); //lower value represents higher priority
	}
	
	private boolean isLoweorEqualrPriority(T task1, T task2) {
		return task1.getPriority() >=  task2.getPriority(); //lower value represents higher priority
	}

	/**
	 * @return the transitionModel
	 */
	public TaskTransition<? super T> getTransitionModel() {
		return transitionModel;
	}
}
