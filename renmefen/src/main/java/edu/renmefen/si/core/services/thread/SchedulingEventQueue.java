/*
 * Vector of events that process drains front to back, running each event once and then removing
 * it. Events added during the drain, even by a running event, are run in the same call.
 */
package edu.renmefen.si.core.services.thread;

import java.util.Vector;
import java.util.function.BiConsumer;

/**
 * simple queue tool.
 */
public class SchedulingEventQueue extends Vector<SchedulingEvent>
{
    /** the exception listener */
    private BiConsumer<Exception,SchedulingEventQueue> listener;
    
    /**
     * set the exception function.
     */
    public void setProcessingExceptionListener(BiConsumer<Exception,SchedulingEventQueue> listener)
    {
        this.listener=listener;
    }

    
    /**
     * process all pending events in order.
     */
    public void process()
    {
        while (size()>0)
        {
            SchedulingEvent ev=get(0);
            try
            {
                ev.processEvent();
            }
            catch (Exception er)
            {
                if (listener!=null) listener.accept(er, this);
            }
            // Removal comes after the try, so a failing event is still dropped and does not stop
            // the drain.
            remove(0);
        }
    }
    
}
