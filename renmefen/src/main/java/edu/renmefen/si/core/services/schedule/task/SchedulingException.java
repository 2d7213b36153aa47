package edu.renmefen.si.core.services.schedule.task;

/**
 * Thrown when a task or time window cannot be placed in a schedule; the message tells why.
 */
public class SchedulingException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * @param msg the reason the task could not be placed
	 */
	public SchedulingException(String msg) {
		super(msg);
	}
}
