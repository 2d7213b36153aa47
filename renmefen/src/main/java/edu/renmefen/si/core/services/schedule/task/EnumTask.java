/*
 * Task whose state is an enum constant, plus a free-text description and an objective ID. toString
 * prints the state, the UTC-formatted window and the description.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;

/**
 * A task that has an enum as the state
 * @param <T> the enum type of the state
 */
public class EnumTask<T extends Enum<T>> extends TaskBase {
	T state;
	private String comment;
	private int objectiveID;	
	
	/**
	 * The objective ID is set to 0 when none is given.
	 */
	public EnumTask(T state, TWindow twindow, String description) {
		super(twindow);
		this.state = state;
		this.comment = description;
		objectiveID = 0;
	}
		
	public EnumTask(T state, TWindow twindow, String description, int objectiveID) {
		super(twindow);
		this.state = state;
		this.comment = description;
		this.objectiveID = objectiveID;
	}
	
	public T getState() {
		return state;
	}

	public String getDescription() {
		return comment;
	}

	public int getObjectiveID() {
		return objectiveID;
	}

	@Override
	public String toString() {
		return state + " " + UTC.toString(getTWindow()) + " " + comment;
	}
}
