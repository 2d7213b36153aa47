/*
 * Converts analog constant schedules to lists of messages and back. Both methods fill and return
 * the container passed in rather than creating one, so any entries already there are kept.
 */
package edu.renmefen.scibox.io.services.schedule;

import edu.renmefen.si.core.services.schedule.task.AnalogConstantMessage;
import edu.renmefen.si.core.services.schedule.task.AnalogConstantSchedule;
import edu.renmefen.si.core.services.schedule.task.AnalogConstantTask;
import edu.renmefen.si.io.services.pubField.PublicList;

public class ScheduleIOUtil
{
    public static PublicList<AnalogConstantMessage> toMessage(AnalogConstantSchedule schedule, PublicList<AnalogConstantMessage> list)
    {
        schedule.forEach(t->list.add(new AnalogConstantMessage(t)));
        return list;
    }


    public static AnalogConstantSchedule toSchedule(PublicList<AnalogConstantMessage> list, AnalogConstantSchedule schedule)
    {
        // The window, value and description of each message become a new task, added through
        // addNoCheck.
        list.forEach(m->schedule.addNoCheck(new AnalogConstantTask(m.twindow, m.value, m.description)));
        return schedule;
    }
}
