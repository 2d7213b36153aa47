/*
 * Mutable holder for one job's result, filled by a worker thread.
 */
package edu.renmefen.si.core.services.thread;

public class CompletedJob<T>
{
    public T result;

    public T get()
    {
        return result;
    }
}
