package edu.renmefen.si.core.services.thread;

import edu.renmefen.si.core.services.schedule.event.TimeEventT;
import edu.renmefen.si.core.services.schedule.event.TimeLineT;

/**
 * simple timed queue tool.
 */
public class TimedSchedulingEventQueue extends TimeLineT<SchedulingEvent>
{
    /**
     * create.
     *
     * @param name
     */
    public TimedSchedulingEventQueue(String name)
    {
        super(name);
    }
    
    /**
     * process the pending events.
     * @param t time for processing
     */
    public void process(double t)
    {
        // Only events strictly earlier than t run; one exactly at t waits for a later call. An
        // exception stops processing and leaves that event at the head.
        while (size()>0 && getT0(0)<t)
        {
            SchedulingEvent ev=get(0).getVal();
            ev.processEvent();
            remove(0);
        }
    }

    @Override
    public void add(double t, SchedulingEvent event)
    {
        insert(new TimeEventT<SchedulingEvent>(t,event));
    }
}
