package edu.renmefen.si.core.services.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manager for a worker thread to a fixed frequency.
 * 
 * class is simple utility to execute a process at a fix rate. Typically, the
 * method used is to loop, sleep, and execute a process. The problem with this
 * scheme is that the time taken by the different processes is not taken into
 * account. Here, a FixedRateThreadExecutor based on the Executors library of
 * java is that a fix frequency is maintained by taking this (possibly variable)
 * execution time into account.
 */
public abstract class FixedRateThreadExecutor
{
    /**
     * the executor.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /** Frequency in Hertz (Hz) 1/sec */
    private final int frequencyHz;

    /**
     * whether execution is currently skipped.
     */
    private final AtomicBoolean isPaused;

    /**
     * Create the executor.
     * @param frequencyHz the execution frequency. 
     */
    public FixedRateThreadExecutor(int frequencyHz)
    {
        this.frequencyHz=frequencyHz;
        this.isPaused = new AtomicBoolean(false);
    }

    /**
     * start the executor. 
     */
    public void start()
    {
    	// Integer division: 2 Hz gives 500 ms. Zero Hz throws ArithmeticException, and above 1000
    	// Hz the period becomes 0, which scheduleAtFixedRate rejects.
    	long period = 1000/frequencyHz;
        // At a fixed rate, an overrunning execute delays the next run instead of overlapping it,
        // and an exception thrown from execute suppresses all later runs.
        scheduler.scheduleAtFixedRate(() ->{
        	// Paused ticks still fire but skip the work, so resuming keeps the original phase.
        	if (!isPaused.get()) {
        		this.execute();
        	}
        }, 0, period, TimeUnit.MILLISECONDS);
    }
    
    public void pause() {
    	this.isPaused.set(true);
    }
    
    public void resume() {
    	this.isPaused.set(false);
    }
    
    
    /**
     * the method content.
     */
    protected abstract void execute();

    /**
     * stop the executor.
     */
    public void stop()
    {
        ThreadUtil.shutdownExecutorGracefully(scheduler, 1);
    }

    /**
     * test of the class.
     * 
     * @param args command line args
     */
    public static void main(String[] args)
    {
        // Running at 2 Hz for about 5 s prints roughly ten lines.
        FixedRateThreadExecutor publisher=new FixedRateThreadExecutor(2)
        {

            /**
             * Override the execute method to do the desired work.
             */
            @Override
            protected void execute()
            {
                System.out.println("pub");
            }
        };

        publisher.start();

        try
        {
            Thread.sleep(5000);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }

        publisher.stop();
    }
}
