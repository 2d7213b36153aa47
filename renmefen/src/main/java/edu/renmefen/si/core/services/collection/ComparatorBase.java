package edu.renmefen.si.core.services.collection;

import java.util.Comparator;
import java.util.function.Function;

/**
 * Convenience class providing a number of comparators.
 * 
 * 
 * @param <T>
 *            compared type
 * 
 * @deprecated This class is deprecated. Time permitting, remove all
 *             references.
 */
@Deprecated
public abstract class ComparatorBase<T> implements Comparator<T>
{

    public final static int ascending(double d1, double d2)
    {
        // -0.0 and 0.0 compare equal because == is used. Any comparison involving NaN returns 1.
        if (d1 < d2)
            return -1;
        else if (d1 == d2)
            return 0;
        else
            return 1;
    }

    public final static int ascending(int i1, int i2)
    {
        return Integer.compare(i1, i2);
    }

    public final int ascending(String s1, String s2)
    {
        return s1.compareTo(s2);
    }

    /**
     * Ascending comparator using the natural ordering of the type.
     * 
     * @param cl
     *            compared class
     * @return comparator
     */
    public static <T extends Comparable<T>> ComparatorBase<T> ascending(
            Class<T> cl)
    {
        // cl only fixes T and is not read.
        return new ComparatorBase<T>()
        {
            @Override
            public int compare(T o1, T o2)
            {
                return o1.compareTo(o2);
            }
        };
    }

    public static <T extends Comparable<T>> ComparatorBase<T> descending(
            Class<T> cl)
    {
        return new ComparatorBase<T>()
        {
            @Override
            public int compare(T o1, T o2)
            {
                return -o1.compareTo(o2);
            }
        };
    }

    /**
     * <pre>
     * Example:
     * 
     *  Class<T extends HasPosition>{
     *    List<XX> getX() {...}
     *  
     *  List<T> x;
     *  
     *  1) ArrayList<XX> z = x.getX();
     *  2) Collections.sort(z,ascending(XX::getY));
     *  3) for (XX y: z)System.out.println(y.getY());
     * </pre>
     * 
     * @param toDouble
     *            key extractor
     * @return comparator
     */
    public static <T> Comparator<T> ascending(Function<T, Double> toDouble)
    {
        return new Comparator<T>()
        {
            @Override
            public int compare(T t1, T t2)
            {
                // Double.compareTo orders NaN above all values and -0.0 below 0.0. A null key
                // throws here.
                return toDouble.apply(t1).compareTo(toDouble.apply(t2));
            }
        };
    }

    /**
     * @see ComparatorBase#ascending(Function)
     * @param toDouble
     *            key extractor
     * @return comparator
     */
    public static <T> Comparator<T> descending(Function<T, Double> toDouble)
    {
        return new Comparator<T>()
        {
            @Override
            public int compare(T t1, T t2)
            {
                // Swapping the arguments, rather than negating the result, reverses the order and
                // keeps Double.compareTo's total ordering.
                return toDouble.apply(t2).compareTo(toDouble.apply(t1));
            }
        };

    }
}
