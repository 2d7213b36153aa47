package edu.renmefen.si.core.services.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Small helpers for threads and executors.
 */
public class ThreadUtil
{
    private ThreadUtil()
    {
    }

    /**
     * Sleeps; an interrupt ends the sleep early and is kept as the thread's interrupt flag.
     * @param millis the time to sleep in milliseconds
     */
    public static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Shuts an executor down, waits for its running tasks, then stops what is left.
     * @param executor the executor to stop
     * @param seconds how long to wait for running tasks
     */
    public static void shutdownExecutorGracefully(ExecutorService executor, long seconds)
    {
        executor.shutdown();
        try
        {
            if (!executor.awaitTermination(seconds, TimeUnit.SECONDS))
                executor.shutdownNow();
        }
        catch (InterruptedException e)
        {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
