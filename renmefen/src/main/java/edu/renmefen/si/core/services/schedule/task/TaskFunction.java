/*
 * Combines a time function with a Task time window, so a value curve can be placed on a schedule.
 * Subclasses supply getValue, while this class holds the window and derives the start and stop
 * times from it. Equality and hashing combine the superclass state with the window.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;

public abstract class TaskFunction extends TimeFunctionBase implements Task {

	private TWindow twindow;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((twindow == null) ? 0 : twindow.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The superclass check runs first, so both its comparison and the window comparison must
		// agree before two instances are equal.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		TaskFunction other = (TaskFunction) obj;
		if (twindow == null) {
			if (other.twindow != null)
				return false;
		} else if (!twindow.equals(other.twindow))
			return false;
		return true;
	}

	protected TaskFunction(String name, TWindow twindow) {
		super(name);
		this.twindow = twindow;
	}

	/**
	 * Unlike the two-argument constructor, this one passes no name to the superclass.
	 */
	protected TaskFunction(TWindow twindow) {
		this.twindow = twindow;
	}

	/**
	 * @return the twindow
	 */
	public TWindow getTWindow() {
		return twindow;
	}

	/**
	 * @return the start
	 */
	public double getStartTime() {
		return twindow.getStartTime();
	}

	/**
	 * @return the stop
	 */
	public double getStopTime() {
		return twindow.getStopTime();
	}

	public String toString() {
		return getClass().getSimpleName() + " " + getTWindow();
	}
}
