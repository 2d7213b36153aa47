package edu.renmefen.si.core.definition;

/**
 * Any type of object that can be disposed at any time by the owning process. 
 * This is very similar to closing an object, the caller only need to know that 
 * state of the object after this method has been called indicates completeness.
 */
@FunctionalInterface
public interface Disposable
{
    /**
     * Releases held resources; callers treat the object as finished afterward.
     */
    public void dispose();
}
