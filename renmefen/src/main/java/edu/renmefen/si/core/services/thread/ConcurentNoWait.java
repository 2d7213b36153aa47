/*
 * Runs callables on a fixed thread pool without blocking the caller, recording one CompletedJob
 * per call in the order execute is called. setCompletionListener clears the count and the job
 * list, so it belongs before a batch of execute calls. Each worker stores its result, bumps the
 * shared counter under the instance lock, and compares the new count with the number of recorded
 * jobs.
 */
package edu.renmefen.si.core.services.thread;

import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class ConcurentNoWait<T>
{
    ExecutorService     executor;
    private Consumer<T> completionListener;
    private Vector<CompletedJob<T>> jobs;

    private int nComplete;

    public ConcurentNoWait(int nThread)
    {
        executor=Executors.newFixedThreadPool(nThread);
        jobs=new Vector<>();
    }

    public void setCompletionListener(Consumer<T> completionListener)
    {
        this.completionListener=completionListener;
        nComplete=0;
        jobs.clear();
    }

    /**
     * executes 1 job.
     * @param callable
     */
    public void execute(Callable<T> callable)
    {
        final CompletedJob<T> job=new CompletedJob<T>();
        jobs.add(job);
        executor.execute(new Runnable()
        {
            public void run()
            {
                try
                {
                    job.result=callable.call();
                }
                catch (Exception e)
                {
                    job.result=null;
                }
                System.out.println("Execution completed");
                final int done;
                synchronized (ConcurentNoWait.this)
                {
                    done=++nComplete;
                }
                // With three jobs, only the worker that brings the count to 3 calls the listener,
                // handing it that job's result; the other results stay available from getResults.
                if (done == jobs.size())
                {
                    completionListener.accept(job.result);
                }
            }
        });
    }

    public void shutdownNow()
    {
        executor.shutdown();
    }

    public Vector<CompletedJob<T>> getResults()
    {
        return jobs;
    }
}
