/*
 * Wraps one TWindow as a Task. Start and stop times are read straight from that window, and
 * equality, hashing and the text form all follow the window too.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;

/**
 * TaskBase is an upgrade of TWindow<br>
 *
 */
public class TaskBase implements Task {
	private TWindow twindow;

	/**
	 * Leaves the window null, so setTWindow must be called before getStartTime, getStopTime or
	 * toString, which all dereference it.
	 */
	protected TaskBase() {
	}

	public TaskBase(TWindow twindow) {
		this.twindow = twindow;
	}

	protected void setTWindow(TWindow twindow) {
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

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((twindow == null) ? 0 : twindow.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because the classes must match exactly, a subclass instance never equals a plain
		// TaskBase, even when both hold the same window.
		if (getClass() != obj.getClass())
			return false;
		TaskBase other = (TaskBase) obj;
		if (twindow == null) {
			if (other.twindow != null)
				return false;
		} else if (!twindow.equals(other.twindow))
			return false;
		return true;
	}

	public String toString() {
		return twindow.toString();
	}
}
