package edu.renmefen.si.core.services.state;

import java.util.EventObject;

/**
 * When the state of a State object changes, an event will be triggered.
 * The Listener created by the user will receive a StateEvent 
 * reporting the changed state. Any State subclass can support this 
 * functionality.
 */
public class StateEvent extends EventObject
{
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID=605344129614035104L;

    /**
     * Construct the state event
     * 
     * @param source the source of the event
     */
    public StateEvent(Object source)
    {
        // EventObject throws IllegalArgumentException on a null source, so every event needs a
        // non-null source.
        super(source);
    }
}
