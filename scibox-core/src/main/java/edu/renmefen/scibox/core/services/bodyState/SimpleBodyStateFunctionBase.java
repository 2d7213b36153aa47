/*
 * Minimal body state function that stores its center, target, frame, source label and time window
 * and reports them back. Subclasses supply the state computation and may fill or replace these
 * fields through the constructors, set or setTWindow.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;

/**
 * A minimal implementation of an body state function.
 * 
 */
public abstract class SimpleBodyStateFunctionBase implements SimpleBodyStateFunction
{
    protected EphemerisID center;
    protected EphemerisID target;
    protected FrameID frame;
    private String source;
    protected TWindow twindow;

    protected SimpleBodyStateFunctionBase()
    {

    }

    /**
     * Full constructor. The four-argument form leaves the window null, and the no-argument form
     * leaves every field null for a later call to set.
     */
    protected SimpleBodyStateFunctionBase(EphemerisID center, EphemerisID target, FrameID frame, String source, TWindow twindow)
    {
        this.center = center;
        this.target = target;
        this.frame = frame;
        this.source = source;
        this.twindow = twindow;
    }

    protected SimpleBodyStateFunctionBase(EphemerisID center, EphemerisID target, FrameID frame, String source)
    {
        this.center = center;
        this.target = target;
        this.frame = frame;
        this.source = source;
        this.twindow = null;
    }

    /**
     * Replaces all five descriptive fields at once. A null window is accepted here as well.
     */
    protected void set(EphemerisID center, EphemerisID target, FrameID frame, String source, TWindow twindow)
    {
        this.center = center;
        this.target = target;
        this.source = source;
        this.frame = frame;
        this.twindow = twindow;
    }

    @Override
    public BodyState getBodyState(double et)
    {
        // Allocates a new BodyState on every call. Callers that query often can pass their own
        // buffer to the two-argument form instead.
        return getBodyState(et, new BodyState());
    }

    protected void setTWindow(TWindow twindow)
    {
        this.twindow = twindow;
    }

    @Override
    public EphemerisID getCenterID()
    {
        return center;
    }

    @Override
    public EphemerisID getTargetID()
    {
        return target;
    }

    @Override
    public FrameID getFrameID()
    {
        return frame;
    }

    @Override
    public String getSource()
    {
        return source;
    }

    @Override
    public TWindow getTWindow()
    {
        return twindow;
    }

    public double getStartTime()
    {
        // Goes through getTWindow, so an override of that method is honoured. With no window set,
        // this throws NullPointerException, and so does getStopTime.
        return getTWindow().getStartTime();
    }

    public double getStopTime()
    {
        return getTWindow().getStopTime();
    }

    @Override
    public String toString()
    {
        // Fields that are unset print as "null".
        return (twindow + " " + center + " " + target + " " + frame + " " + source);
    }

}
