/*
 * Two-argument callback whose accept step may throw a checked exception of type E.
 */
package edu.renmefen.si.core.definition;

public interface BiConsumerWithException<T,U,E extends Exception>
{
    void tryToAccept(T arg1,U arg2) throws E;
}
