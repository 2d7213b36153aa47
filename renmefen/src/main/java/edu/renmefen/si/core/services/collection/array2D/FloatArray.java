/*
 * Static element-wise arithmetic on float arrays, laid out like the double version: each loop runs
 * over the first array's length and writes into dst, which may alias an input. The scalar operands
 * are doubles.
 */
package edu.renmefen.si.core.services.collection.array2D;

import edu.renmefen.si.core.services.collection.util.FloatArrayUtil;

import java.util.Arrays;

/**
 * Element-by-element operations on float arrays; the destination array comes last and may be
 * the source itself.
 */
public class FloatArray
{
    private FloatArray()
    {
    }

    public static void abs(float[] src, float[] dst)
    {
        for (int i = 0; i < src.length; i++)
            dst[i] = Math.abs(src[i]);
    }

    public static void set(float[] src, float[] dst)
    {
        System.arraycopy(src, 0, dst, 0, src.length);
    }

    public static void add(float[] a, double v, float[] dst)
    {
        // The sum is formed in double and narrowed once: 1.0f + 0.1 gives 1.1 as a double, which
        // is then rounded to the nearest float.
        for (int i = 0; i < a.length; i++)
            dst[i] = (float) (a[i] + v);
    }

    public static void add(float[] a, float[] b, float[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] + b[i];
    }

    public static void subtract(float[] a, double v, float[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = (float) (a[i] - v);
    }

    public static void subtract(float[] a, float[] b, float[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] - b[i];
    }

    public static void mul(float[] a, double v, float[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = (float) (a[i] * v);
    }

    public static void mul(float[] a, float[] b, float[] dst)
    {
        // Products of two floats stay in float arithmetic, unlike the scalar overload, which
        // widens to double before narrowing.
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] * b[i];
    }

    /**
     * Fills dst with one value; the source array gives only the length.
     */
    public static void set(float[] src, double v, float[] dst)
    {
        // Only the first src.length entries of dst change; if src is longer than dst, Arrays.fill
        // throws ArrayIndexOutOfBoundsException.
        Arrays.fill(dst, 0, src.length, (float) v);
    }

    public static double max(float[] a)
    {
        return FloatArrayUtil.max(a);
    }

}
