package edu.renmefen.si.core.services.collection;

/**
 * Deprecated. An implementation returns a copy of the value passed in.
 */
@Deprecated
public interface Duplicator<T>
{
    /**
     * Create a copy of the provided value.
     *
     * @param source Value to be copied.
     * @return Copy of the source.
     */
    abstract public T create(T source);

}
