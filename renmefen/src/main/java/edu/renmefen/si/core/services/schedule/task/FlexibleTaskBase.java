package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.J2000.TWindow;

/*For a flexible task its duration is specified using user TWindow as a starting point. This TWindow is referred to as preferred window
 * and its length determines the preferred duration of the task.
A preferred duration represents the amount of time made to satisfy some primary objective.

The actual task may be of shorter duration and this shorter duration is required to be of at least some minimum duration in order for the task to have some value.
In order to specify a minimum duration of a task, a hard window has to be specified.

A HComBase.TaskWindow represents a period of time that has to be available during the fulfillment period of the task so that this task 
can be scheduled along with other tasks that may have a HComBase.TaskWindow.

 Since all tasks must be fulfilled during the allocated observation period (schedule horizon), 
 the priority must provide significant independence from the start time of the tasks, in other words, 
 start time of the task cannot be a significant factor used to compute the priority.
 * 
 */
public class FlexibleTaskBase extends StringID implements FlexibleTask {
	private double priority;
	private TWindow preferredWindow;
	private TWindow twindow;
	private TWindow hardWindow;
	private double minDuration;

	/**
	 * Leaves the windows null. A subclass must call initWindow or setPreferredWindow before any
	 * time getter is used.
	 */
	protected FlexibleTaskBase(String name, double priority) {
		super(name);
		this.priority = priority;
	}
	
	public FlexibleTaskBase(String name, double priority, TWindow preferredWindow) {
		this(name, priority);
		setPreferredWindow(preferredWindow);
	}
	
	public FlexibleTaskBase(String name, double priority, TWindow preferredWindow, double minDuration) {
		this(name, priority);
		initWindow(preferredWindow, minDuration);
	}
	
	public FlexibleTaskBase(String name, double priority, TWindow preferredWindow, TWindow hardWindow) {
		this(name, priority);
		initWindow(preferredWindow, hardWindow);
	}	

	protected void initWindow(TWindow preferredWindow, double minDuration) {
		setPreferredWindow(preferredWindow);

		// The minimum is capped at the preferred duration, e.g. preferred 100 s and minDuration
		// 150 s give 100 s.
		if (minDuration > preferredWindow.getDuration())
			this.minDuration = preferredWindow.getDuration();
		else {
			this.minDuration = minDuration;
		}

		// With no hard window, hard start and end are worked out from the current window and
		// minDuration.
		hardWindow = null;
	}
	
	protected void initWindow(TWindow preferredWindow, TWindow hardWindow) {
		setPreferredWindow(preferredWindow);
		// The hard window is stored as given and is not checked against the preferred window.
		this.hardWindow = hardWindow;
		this.minDuration = hardWindow.getDelta();		
	}

	protected void setPreferredWindow(TWindow preferredWindow) {
		this.preferredWindow = preferredWindow;
		// twindow is a separate object, so the setStartTime and setStopTime calls below leave
		// preferredWindow as it is.
		this.twindow = new TWindow(preferredWindow);
	}

	protected void setHardWindow(TWindow hardWindow) {
		this.hardWindow = hardWindow;
	}

	public void setPreferredStop(double preferredStop) {
		// Changes the preferred window in place. The current window stays the same.
		preferredWindow.setHigh(preferredStop);
	}

	/**
	 * Leaves every field unset. Same requirement as the protected two-argument constructor.
	 */
	protected FlexibleTaskBase() {
	}

	protected void setPriority(double priority) {
		this.priority = priority;
	}

	@Override
	public TWindow getTWindow() {
		return twindow;
	}
	
	@Override
	public double getStartTime() {
		return twindow.getStartTime();
	}

	@Override
	public double getStopTime() {
		return twindow.getStopTime();
	}
	
	@Override
	public TWindow getPrefferedWindow() {
		return preferredWindow;
	}
	
	@Override
	public double getPreferredStart() {
		return preferredWindow.getStartTime();
	}
	
	@Override
	public double getPreferredStop() {
		return preferredWindow.getStopTime();
	}	
	
	@Override
	public void setTWindow(TWindow twindow) {
		// Updates the existing twindow object rather than replacing the reference.
		this.twindow.set(twindow);
	}
	
	@Override
	public void setStartTime(double t) {
		twindow.setLow(t);
	}
	
	@Override
	public void setStopTime(double t) {
		twindow.setHigh(t);
	}
	
	@Override
	public double getPriority() {
		return priority;
	}
	
	@Override
	public boolean isHigherPriority(FlexibleTask task) {
		// A smaller number means higher priority.
		return priority <  task.getPriority();
	}

	@Override
	public boolean isLowerPriority(FlexibleTask task) {
		return priority >  task.getPriority();
	}
	
	@Override
	public TWindow getHardWindow() {
		return hardWindow;
	}

	@Override
	public double getHardStart() {
		// E.g. stop 1000 and minDuration 200 give 800.
		if (hardWindow != null)
			return hardWindow.getStartTime();
		else {
			return getStopTime() - getMinimumHardDuration();
		}
	}

	@Override
	public double getHardEnd() {
		if (hardWindow != null)
			return hardWindow.getStopTime();
		else {
			// E.g. start 500 and minDuration 200 give 700.
			return getStartTime() + getMinimumHardDuration();
		}
	}
	
	@Override
	public double getMinimumHardDuration() {
		return minDuration;
	}	

	/**
	 * Includes the current window, so the hash changes whenever the task is moved or resized.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((hardWindow == null) ? 0 : hardWindow.hashCode());
		long temp;
		temp = Double.doubleToLongBits(minDuration);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((preferredWindow == null) ? 0 : preferredWindow.hashCode());
		temp = Double.doubleToLongBits(priority);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((twindow == null) ? 0 : twindow.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		FlexibleTaskBase other = (FlexibleTaskBase) obj;
		if (hardWindow == null) {
			if (other.hardWindow != null)
				return false;
		} else if (!hardWindow.equals(other.hardWindow))
			return false;
		if (Double.doubleToLongBits(minDuration) != Double.doubleToLongBits(other.minDuration))
			return false;
		if (preferredWindow == null) {
			if (other.preferredWindow != null)
				return false;
		} else if (!preferredWindow.equals(other.preferredWindow))
			return false;
		if (Double.doubleToLongBits(priority) != Double.doubleToLongBits(other.priority))
			return false;
		if (twindow == null) {
			if (other.twindow != null)
				return false;
		} else if (!twindow.equals(other.twindow))
			return false;
		return true;
	}	
}
