package edu.renmefen.si.core.services.collection;

/**
 * Deprecated. It has a single abstract method, so a lambda can implement it.
 */
@Deprecated
public interface FilterT<T>
{
    // This method returns true if the value is accepted and false if the value is rejected
    public boolean accept(T value);
}
