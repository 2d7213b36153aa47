package edu.renmefen.si.core.services.schedule.task;

/**
 * Interfaces for simple tasks.
 */

public interface TaskVectorI<T extends Task> extends TaskListT<T>
{
    /**
     * add a task to the collection in order of start time.
     *
     * @param task the task
     */
    void add(T task);
}
