/*
 * Wraps a schedule of string tasks and a boolean time function built from it. The function is true
 * when the schedule passes a non-null task for that time, which marks an outage.
 */
package edu.renmefen.scibox.core.services.schedule.platform;

import edu.renmefen.si.core.services.schedule.task.TaskTSchedule;

import java.util.function.DoubleFunction;

public class OutageSchedule
{
    private TaskTSchedule<String> schedule;
    private DoubleFunction<Boolean> outageFunction;
    public OutageSchedule(String name)
    {
        schedule = new TaskTSchedule<>(name);
        outageFunction = schedule.createFunction((task, et) -> task != null);
    }

    public TaskTSchedule<String> getSchedule()
    {
        return schedule;
    }

    public DoubleFunction<Boolean> outageFunction()
    {
        return outageFunction;
    }
}
