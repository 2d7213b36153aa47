package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;

/**
 * base class for tasks associated with a value.
 * @param <T>
 */
public class TaskValueT<T> extends TaskBase
{
    /**
     *  value associated with the task
     */
    protected T value;

    /**
     * A text description of the task.
     */
    private String comment;

    /**
     * Construct the task.
     *
     * @param taskWindow the task window
     * @param value the task value
     * @param comment the comment
     */
    public TaskValueT(TWindow taskWindow, T value, String comment)
    {
        super(taskWindow);
        this.value = value;
        this.comment = comment;
    }

    /**
     * @param t et time
     * @return value associated with the task
     */
    public T getValue(double t)
    {
        // The time argument is ignored here, so the value is constant for the whole task;
        // subclasses can override this method to vary it with time.
        return value;
    }

    /**
     * @return value of the task
     */
    public T getValue()
    {
        return value;
    }

    /**
     * Get the description of the task.
     *
     * @return the description of the task
     */
    public String getDescription()
    {
        return comment;
    }

    /**
     * set the description of the task.
     *
     * @param description the description of the task
     */
    public void setDescription(String description)
    {
        this.comment = description;
    }

    /**
     * create the object's string representation.
     *
     * @return the string representation
     */
    @Override
    public String toString()
    {
        // String concatenation prints a null value or comment as "null".
        return getTWindow() + " " +  value + " " + comment;
    }
}
