/*
 * Computes a value from a task and a time; createFunction may pass a null task.
 */
package edu.renmefen.si.core.services.schedule.task;

public interface  TaskScheduleFunction <T extends Task, R>{	
	R map(T task,double t);
}
