package edu.renmefen.si.core.services.collection;

import java.util.function.BiConsumer;

/**
 * Convenience interface for a read-only array. Basically a random access list
 * without add, remove capabilities.
 * 
 * @see ListT
 * 
 * @deprecated This class is deprecated. Time permitting, remove all
 *             references.
 */
@Deprecated
@SuppressWarnings("javadoc")
public interface ArrayT<T>
{
    /**
     * Read-only access only: by index, at the ends, by size and by iteration. Nothing here adds or
     * removes.
     */
    public T get(int i);

    public T last();

    public T first();

    public int size();

    public void forEach(BiConsumer<Integer, ? super T> action);
}
