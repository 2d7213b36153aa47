package edu.renmefen.si.core.services.state;

/**
 * Marker interface; implementing it adds no callback.
 */
public interface StateListener
{
    // no callback
}
