/*
 * Static element-wise arithmetic on int arrays: each loop runs over the first array's length and
 * writes into dst, which may be the same array as an input.
 */
package edu.renmefen.si.core.services.collection.array2D;

import java.util.Arrays;

/**
 * Element-by-element operations on int arrays; the destination array comes last and may be
 * the source itself.
 */
public class IntArray
{
    private IntArray()
    {
    }

    public static void abs(int[] src, int[] dst)
    {
        // Math.abs(Integer.MIN_VALUE) returns Integer.MIN_VALUE, so that one input stays negative.
        for (int i = 0; i < src.length; i++)
            dst[i] = Math.abs(src[i]);
    }

    public static void set(int[] src, int[] dst)
    {
        System.arraycopy(src, 0, dst, 0, src.length);
    }

    public static void add(int[] a, int v, int[] dst)
    {
        // int arithmetic wraps on overflow without any error; for example, Integer.MAX_VALUE + 1
        // stores Integer.MIN_VALUE.
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] + v;
    }

    public static void add(int[] a, int[] b, int[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] + b[i];
    }

    public static void subtract(int[] a, int v, int[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] - v;
    }

    public static void subtract(int[] a, int[] b, int[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] - b[i];
    }

    public static void mul(int[] a, int v, int[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] * v;
    }

    public static void mul(int[] a, int[] b, int[] dst)
    {
        for (int i = 0; i < a.length; i++)
            dst[i] = a[i] * b[i];
    }

    public static void fill(int[] a, int v)
    {
        // Unlike the other methods here, this one fills the whole array in place.
        Arrays.fill(a, v);
    }

}
