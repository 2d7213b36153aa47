package edu.renmefen.si.core.services.thread;

/**
 * define a simple scheduling event.
 */
@FunctionalInterface
public interface SchedulingEvent
{
    /**
     * Runs on whichever thread processes the queue holding it.
     */
    public void processEvent();
}
