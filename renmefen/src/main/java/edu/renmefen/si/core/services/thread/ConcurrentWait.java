/*
 * Submits callables to a fixed thread pool and keeps their futures in submission order, so
 * waitForCompletion can later block on each in turn. Results are read from getResults after
 * waiting, and the pool keeps its threads until shutdownNow is called.
 */
package edu.renmefen.si.core.services.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

/**
 * Simple class queueing tasks until later completion.
 */
public class ConcurrentWait<T>
{
    ExecutorService executor;
    List<Future<T>> results;

    public ConcurrentWait(int nThread)
    {
        executor=Executors.newFixedThreadPool(nThread);
        results=new ArrayList<Future<T>>(nThread);
    }

    public void submit(Callable<T> callable)
    {
        Future<T> result=executor.submit(callable);
        results.add(result);
    }

    public List<Future<T>> getResults()
    {
        return results;
    }

    /**
     * Blocks on each future in list order; a failing task is reported to the consumer, and the
     * loop moves on to the next future.
     */
    public void waitForCompletion(Consumer<Exception> consumer)
    {
        for (int i=0; i < results.size(); i++)
        {
            try
            {
                Future<T> res=results.get(i);
                if (res != null)
                {
                    res.get();
                }
            }
            catch (InterruptedException | ExecutionException e)
            {
                System.err.println("Concurrent wait exception");
                if (consumer!=null)
                {
                    consumer.accept(e);
                }
                // Restores the interrupt flag that get cleared when it was interrupted, so the
                // caller can still see it.
                if (e instanceof InterruptedException)
                {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void shutdownNow()
    {
        executor.shutdown();
    }
}
