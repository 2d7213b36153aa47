package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;

/**
 * A task whose current window (getTWindow) can differ from its preferred window. The scheduler may
 * shrink it, but not below the hard window or the minimum duration.
 */
public interface FlexibleTask extends Task {
	
	TWindow getPrefferedWindow();
	
	double getPreferredStart();
	
	double getPreferredStop();
	
	/**
	 * Sets this task's time window to tw.
	 * 
	 * @param tw
	 *            the duration task time window
	 */
	public void setTWindow(TWindow tw);
	
	/**
	 * These change the current window only, not the preferred window.
	 */
	void setStartTime(double t);
	
	void setStopTime(double t);
	
	double getPriority();
	
	/**
	 * In FlexibleTaskBase a smaller priority number ranks higher. Equal priorities are neither
	 * higher nor lower.
	 */
	boolean isHigherPriority(FlexibleTask task);
	
	boolean isLowerPriority(FlexibleTask task);
	
	/**
	 * Returns the hard window of this task. The hard window indicates the minimum
	 * time period that must be set aside for this task to be useful. If a hard
	 * window is present, the "hardStart" is set to be the beginning of the hard
	 * window and the "hardEnd" is set to be the end of the hard window.
	 * 
	 * @return the hard time window, null if there is none
	 */
	TWindow getHardWindow();

	/**
	 * Returns the earliest possible start time for this entry. This value is
	 * dependent on the actual hard window or the hard duration of this entry. If a
	 * hard window is present, the "hardStart" is set to be the beginning of the
	 * hard window. Otherwise, it is the stop time minus the hard duration of
	 * this entry.
	 * 
	 * @return Earliest possible start time in seconds after Jan 1, 2000.
	 */
	double getHardStart();

	/**
	 * Returns the latest possible end time for this entry. This value is dependent
	 * on the actual hard window or the hard duration of this entry. If a hard
	 * window is present, the "hardEnd" is set to be the end of the hard window.
	 * Otherwise, it is the start time plus the hard duration of this entry.
	 * 
	 * @return Latest possible end time in seconds after Jan 1, 2000.
	 */
	double getHardEnd();

	/**
	 * Returns the minimum duration of this task. This minimum duration is specified
	 * either via the hard window of this task or via a "hard" duration attribute
	 * associated with this task. If both a hard window and a hard duration have
	 * been specified, then this method returns the duration of the hard window.
	 * 
	 * @return Minimum acceptable duration of this entry.
	 */
	double getMinimumHardDuration();
	
}
