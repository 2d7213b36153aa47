/*
 * Exposes a task's time window and its start and stop times.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;

public interface Task {

	public TWindow getTWindow();

	public double getStartTime();

	public double getStopTime();

}
