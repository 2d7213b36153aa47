package edu.renmefen.si.core.services.thread;

import edu.renmefen.si.core.services.J2000.UTC;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Class managing an event queue that can be processed in a thread.
 */
public abstract class SchedulingEventProcessor implements Runnable
{
    /** the pending event queue */
    protected SchedulingEventQueue events=new SchedulingEventQueue();
    
    /** events to perform after regular processing */
    protected SchedulingEventQueue postExecution=new SchedulingEventQueue();

    /** wether we are running. */
    protected volatile boolean running=true;

    /** the time between processing. */
    protected long sleepTime=100;

    /** time of the current processing */
    protected double tcur; 
    
    /** total loops */
    protected long loop; 
    
    /**
     * construct a scheduling event processor.
     * 
     * @param millisSleepTime number of milliseconds between processing.
     */
    protected SchedulingEventProcessor(long millisSleepTime)
    {
        this.sleepTime=millisSleepTime;
    }

    /**
     * construct a scheduling event processor.
     */
    protected SchedulingEventProcessor()
    {
    }
    
    /** the exception listener */
    private BiConsumer<Exception,SchedulingEventProcessor> listener;
    
    /**
     * set the exception function.
     * @param listener 
     */
    public void setProcessingExceptionListener(BiConsumer<Exception,SchedulingEventProcessor> listener)
    {
        this.listener=listener;
    }

    /**
     * regular processing method.
     * 
     * @param t the time of processing.
     */
    public abstract void process(double t);

    /**
     * schedule the event to execute.
     * 
     * @param ev the event to schedule.
     */
    public void schedule(SchedulingEvent ev)
    {
        events.add(ev);
    }
    
    public void addPostScheduling(SchedulingEvent ev)
    {
        // The wrapper runs during events.process and moves ev into postExecution, so ev runs after
        // process() in that same loop, not before it.
        events.add(()->{
                postExecution.add(ev);
            });
    }
    
    
    /**
     * regular run for singe threads.
     */
    public void run()
    {
        while (running)
        {
            if (!pause)
            {
                loop++;
                // One timestamp per loop, so events, process and post-execution all see the same
                // time.
                tcur=UTC.currentET();
                try
                {
                    events.process();
                    process(tcur);
                    postExecution.process();
                }
                catch (Exception er)
                {
                    // An exception from process skips postExecution for this loop, and its events
                    // wait for the next one; exceptions from queued events are caught inside the
                    // queue.
                    if (listener!=null) listener.accept(er, this);
                }
            }
            // Sleep follows the work, so the loop period is sleepTime plus processing time; the
            // loop keeps sleeping while paused.
            ThreadUtil.sleep(sleepTime);
        }
    }
    
    private volatile boolean pause=false;
   
    /**
     * pause processing.
     */
    public void pause()
    {
        pause=true;
    }
    
    /**
     * resume processing.
     */
    public void resume()
    {
        pause=false;
    }
    
    /**
     * create a termination listener that can resume.
     * @return stop processing
     */
    public Consumer<Void> pauseUntil()
    {
        // Processing pauses immediately and resumes when the returned consumer is called, whatever
        // its argument.
        pause();
        return new Consumer<Void>(){
                public void accept(Void t)
                {
                    resume();
                }
        };
    }
    
    /**
     * end the processor.
     * 
     */
    public void end()
    {
        // run exits only after its current sleep ends.
        this.running=false;
    }

    /** the last time the processor was executed */
    public double getLastExecution()
    {
        return tcur;
    }

    /**
     * @return wether we are running.
     */
    public boolean isRunning()
    {
        return running;
    }


    
}
