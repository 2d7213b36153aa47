package edu.renmefen.si.core.services.schedule.task;

/**
 * prevEndTime and nextStartTime are actual times, which may differ from the tasks' scheduled
 * windows.
 */
public interface TaskTransition <T extends Task>  {
	/**
	 * @param prevtask
	 * @param prevEndTime the actual end time of the prev task
	 * @param nextStartTime the actual start time of the next (post) task
	 * @param nextTask
	 */
	public boolean hasSuffcientTransitionTime(T prevtask, double prevEndTime, double nextStartTime,T nextTask);

	public double estimateTheEarliestStartTime(T prev,double proposedEndTime,T next);

	public double estimateTheLatestEndTime(T prev,double proposedNext, T next);
}
