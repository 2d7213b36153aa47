package edu.renmefen.si.core.services.state;

/**
 * The add and remove methods take no listener argument.
 */
public interface State
{
    /**
     * fire the change listener.
     */
    void fireStateChangedListener();

    /**
     * add a change listener.
     */
    void addStateChangedListener();

    /**
     * remove that change listener.
     */
    void removeStateChangedListener();
}
