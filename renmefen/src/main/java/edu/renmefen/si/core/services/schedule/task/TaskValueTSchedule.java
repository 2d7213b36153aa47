package edu.renmefen.si.core.services.schedule.task;

import java.util.function.Function;

/**
 * Schedule of value tasks, exposing the scheduled value as a function of time.
 */
public class TaskValueTSchedule<V,T extends TaskValueT<V>> extends TaskScheduleTBase<T>
{
    Function<Double,V> func;

    /**
     * create.
     *
     * @param name the name of the object
     * @param defaultValue value used when no task is found
     */
    public TaskValueTSchedule(String name, V defaultValue)
    {
        super(name);
        // A task containing t wins, then one ending at or before t, then one starting at or after
        // t; gaps between tasks therefore take a neighbouring task's value, and the default is
        // used only when none is found.
        func=new Function<Double,V>()
                {
                    @Override
                    public V apply(Double t)
                    {
                        TaskValueT<V> task=findContainEQ(t);
                        if (task!=null)
                        {
                            return task.getValue(t);
                        }
                        // end before:
                        task=findEndAtorBefore(t);
                        if (task!=null)
                        {
                            return task.getValue(t);
                        }
                        // start after:
                        task=findStartAtorAfter(t);
                        if (task!=null)
                        {
                            return task.getValue(t);
                        }
                        return defaultValue;
                    }
                };
    }

    /**
     * Every call returns the same function instance.
     */
    public Function<Double,V> getFunction()
    {
        return func;
    }
}
