/*
 * Static element-wise arithmetic on double arrays that allocates nothing: each loop runs over the
 * first array's length and writes result i into dst[i], so dst may be one of the inputs for an
 * in-place update. fill, max and min hand off to DoubleArrayUtil.
 */
package edu.renmefen.si.core.services.collection.array2D;

import edu.renmefen.si.core.services.collection.util.DoubleArrayUtil;

import java.util.function.DoubleFunction;

/**
 * Element-by-element operations on double arrays; the destination array comes last and may be
 * the source itself.
 */
public class DoubleArray
{
    private DoubleArray()
    {
    }

    public static void abs(double[] src, double[] dst)
    {
        for (int i = 0; i < src.length; i++)
            dst[i] = Math.abs(src[i]);
    }

    public static void set(double[] src, double[] dst)
    {
        // arraycopy copies src.length elements as if through a temporary buffer, so src == dst is
        // allowed; a dst shorter than src throws IndexOutOfBoundsException.
        System.arraycopy(src, 0, dst, 0, src.length);
    }

    public static void add(double[] a, double v, double[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] + v;
    }

    public static void add(double[] a, double[] b, double[] dst)
    {
        // b and dst must each be at least a.length long; any extra trailing elements are left
        // alone.
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] + b[i];
    }

    public static void subtract(double[] a, double v, double[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] - v;
    }

    public static void subtract(double[] a, double[] b, double[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] - b[i];
    }

    public static void mul(double[] a, double v, double[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] * v;
    }

    public static void mul(double[] a, double[] b, double[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] * b[i];
    }

    public static void fill(double[] a, double v)
    {
        DoubleArrayUtil.set(a, v);
    }

    public static double max(double[] a)
    {
        return DoubleArrayUtil.max(a);
    }

    public static double min(double[] a)
    {
        return DoubleArrayUtil.min(a);
    }

    public static void apply(double[] src, DoubleFunction<Double> func, double[] dst)
    {
        // func returns a boxed Double that is unboxed on assignment, so a null result throws
        // NullPointerException.
        for (int i = 0; i < src.length; i++)
            dst[i] = func.apply(src[i]);
    }

}
