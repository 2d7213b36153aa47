package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.services.state.StateListener;

/**
 * listener to J2000 clock time raised events. Can be used to update components
 * that are not state compatible but needs to update their state when the time
 * changes
 * 
 * @see StateListener
 */
public interface TimeListener extends StateListener {
	/**
	 * called when the clock time is changed
	 * 
	 * @param t0 new J2000 time
	 */
	public void setTime(double t0);
}
