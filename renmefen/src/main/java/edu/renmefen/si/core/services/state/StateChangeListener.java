package edu.renmefen.si.core.services.state;

/**
 * The event carries only its source object, not the changed values.
 */
public interface StateChangeListener
{
    /**
     * Callback for state changes.
     * 
     * @param event the state event
     */
    void stateChanged(StateEvent event);
}
