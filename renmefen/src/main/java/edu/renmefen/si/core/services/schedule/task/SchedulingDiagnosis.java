/*
 * Records the outcome of planning one insertion: a list position, an error message, or both. A
 * null message marks success, so errorFree looks only at the message and never at the position.
 */
package edu.renmefen.si.core.services.schedule.task;

public class SchedulingDiagnosis {
	private int taskPosition;

	private String errorMessage;

	public SchedulingDiagnosis(int taskPosition, String message) {
		this.taskPosition = taskPosition;
		this.errorMessage = message;
	}

	public SchedulingDiagnosis(int taskPosition) {
		this.taskPosition = taskPosition;
		this.errorMessage = null;
	}

	/**
	 * Position -1 marks that no insertion index applies when only a message is given.
	 */
	public SchedulingDiagnosis(String errorMessage) {
		this.taskPosition = -1;
		this.errorMessage = errorMessage;
	}

	public int getTaskPosition() {
		return taskPosition;
	}

	public String getMessage() {
		return errorMessage;
	}

	public String toString() {
		return taskPosition + " " + errorMessage;
	}

	public boolean errorFree() {
		return errorMessage == null;
	}

}
