package edu.renmefen.si.core.services.collection;

import java.lang.reflect.Array;
import java.util.List;
import java.util.function.Function;

/**
 * Domain specific array utilities. Note many functions are redundant with
 * existing libraries.
 */
public class ArrayUtil
{
    /**
     * Creates an array instantiation of n items.
     * 
     * @param cls
     *            class of the items
     * @param n
     *            number of items
     * @return array of new instances
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] create(Class<T> cls, int n)
            throws InstantiationException, IllegalAccessException
    {
        // Needs an accessible no-argument constructor. Unlike ArrayListBase.createInstantiated,
        // reflective failures reach the caller as checked exceptions.
        T[] array = (T[]) Array.newInstance(cls, n);
        for (int i = 0; i < n; i++)
            array[i] = cls.newInstance();
        return array;
    }

    public static <T> int findMaxIndex(List<T> base, Function<T, Double> element)
    {
        // base must not be empty, since get(0) is read first. Only a strictly greater value
        // replaces the current best, so ties keep the lowest index.
        int imax = 0;
        double max = element.apply(base.get(0));
        for (int i = 1; i < base.size(); i++)
        {
            double v = element.apply(base.get(i));
            if (v > max)
            {
                imax = i;
                max = v;
            }
        }
        return imax;
    }

    public static <T> int findMinIndex(List<T> base, Function<T, Double> element)
    {
        // base must not be empty. Only a strictly smaller value replaces the current best, so ties
        // keep the lowest index.
        int imin = 0;
        double min = element.apply(base.get(0));
        for (int i = 1; i < base.size(); i++)
        {
            double v = element.apply(base.get(i));
            if (v < min)
            {
                imin = i;
                min = v;
            }
        }
        return imin;
    }
}
