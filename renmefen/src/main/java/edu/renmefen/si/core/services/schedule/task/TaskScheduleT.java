/*
 * Named task list with checked insertion that throws SchedulingException on failure, free checks
 * for a task or window, and task removal.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.J2000.TWindow;

public interface TaskScheduleT <T extends Task> extends TaskListT<T>,NamedID  {
	
	int addTask(T task) throws SchedulingException;
	
	void addTasks(Iterable<T> schedules) throws SchedulingException;
	
	boolean isFree(T task);
	
	boolean isFree(TWindow tWindow);
	
	boolean remove(Task task);

}
