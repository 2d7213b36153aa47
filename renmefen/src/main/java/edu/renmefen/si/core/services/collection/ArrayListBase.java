package edu.renmefen.si.core.services.collection;

import java.lang.reflect.Array;

/**
 * Fixed length array list implementation. Provides accessors get and size.
 * 
 * @param <T>
 *            element type
 */
@Deprecated
public abstract class ArrayListBase<T> extends ListBase<T>
{
    /**
     * Backing array. Its length is the list size, so the size is fixed once a constructor has run.
     */
    protected T[] myList;

    public ArrayListBase(T[] list)
    {
        myList = init(list.length);
        for (int i = 0; i < list.length; i++)
            myList[i] = list[i];
    }

    public ArrayListBase(ListT<T> list)
    {
        myList = init(list.size());
        for (int i = 0; i < list.size(); i++)
            myList[i] = list.get(i);
    }

    public ArrayListBase(ListT<T> list, ListT<Integer> subset)
    {
        // subset holds indices into list. The result has one element per index, in subset order,
        // so a repeated index copies its element twice.
        myList = init(subset.size());
        for (int i = 0; i < subset.size(); i++)
            myList[i] = list.get(subset.get(i));
    }

    protected ArrayListBase()
    {

    }

    /**
     * Must return an array of exactly size slots, because size() reports the array length.
     */
    protected abstract T[] init(int size);

    @Override
    public T get(int i)
    {
        return myList[i];
    }

    @Override
    public int size()
    {
        return myList.length;
    }

    /**
     * Initialize all the objects (versus just creating a null array).
     * 
     * @param clazz
     *            class to build
     * @param nElement
     *            number of elements
     * @return array
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] createInstantiated(Class<T> clazz, int nElement)
    {
        // Every slot gets a fresh instance from the no-argument constructor. Any reflective
        // failure is rethrown unchecked, with the cause kept.
        T[] arrays = (T[]) Array.newInstance(clazz, nElement);
        try
        {
            for (int i = 0; i < nElement; i++)
            {
                arrays[i] = clazz.newInstance();
            }
        } catch (Exception er)
        {
            throw new RuntimeException("Serious array programming error.", er);
        }
        return arrays;
    }
}
