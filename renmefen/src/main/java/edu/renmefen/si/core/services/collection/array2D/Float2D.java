/*
 * Grid of floats in one public row-major array, cell (x, y) at index y*w+x, with in-place
 * arithmetic through FloatArray helpers that take the destination array last. Double arguments are
 * narrowed to float on storage.
 */
package edu.renmefen.si.core.services.collection.array2D;

import edu.renmefen.si.core.services.geometry.IJ;

import java.awt.Dimension;

public class Float2D extends Array2D
{
    public float[] data;
    public Float2D(int width, int height)
    {
        super(width, height);
        data = new float[w*h];
    }
    public Float2D(Dimension dim) {
        super(dim);
        data = new float[w*h];
    }


    public float[] getData()
    {
        return data;
    }

    public float getValue(int x, int y)
    {
        return data[y*w+x];
    }

    /**
     * Narrows v to float, so extra double precision is lost.
     */
    public void setValue(int x, int y, double v)
    {
        data[y*w+x] = (float)v;
    }
    public void setValue(int x, int y, float v)
    {
        data[y*w+x] = v;
    }

    public float getValue(IJ coord)
    {
        return data[coord.j*w+coord.i];
    }

    public void setValue(IJ coord, double v)
    {
        data[coord.j*w+coord.i] = (float)v;
    }
    public void setValue(IJ coord, float v)
    {
        data[coord.j*w+coord.i] = v;
    }


    /**
     * Result depends only on the arguments and is sized from the first image; cells {3, 1} and {2,
     * 5} give {2, 1}.
     */
    public Float2D min(Float2D... images)
    {
        int width = images[0].w;
        int height = images[0].h;
        Float2D val = new Float2D(width, height);
        for(int i=0; i<val.data.length; i++)
        {
            val.data[i] = images[0].data[i];
            for(int j=1; j<images.length; j++)
            {
                if(images[j].data[i]<val.data[i]) val.data[i] = images[j].data[i];
            }
        }
        return val;
    }

    /**
     * Keeps the largest value per cell across all images, sized from the first.
     */
    public Float2D max(Float2D... images)
    {
        int width = images[0].w;
        int height = images[0].h;
        Float2D val = new Float2D(width, height);
        for(int i=0; i<val.data.length; i++)
        {
            val.data[i] = images[0].data[i];
            for(int j=1; j<images.length; j++)
            {
                if(images[j].data[i]>val.data[i]) val.data[i] = images[j].data[i];
            }
        }
        return val;
    }


    public void abs()
    {
        FloatArray.abs(data, data);
    }


    public Float2D set(double v)
    {
        FloatArray.set(data, v, data);
        return this;
    }

    public Float2D set(Float2D val)
    {
        FloatArray.set(val.data, data);
        return this;
    }


    public Float2D add(double v)
    {
        FloatArray.add(data, v, data);
        return this;
    }

    public Float2D add(Float2D val)
    {
        FloatArray.add(data, val.data, data);
        return this;
    }


    public Float2D subtract(double v)
    {
        FloatArray.subtract(data, v, data);
        return this;
    }

    public Float2D subtract(Float2D val)
    {
        FloatArray.subtract(data, val.data, data);
        return this;
    }


    public Float2D scale(double v)
    {
        FloatArray.mul(data, v, data);
        return this;
    }

    public Float2D scale(Float2D val)
    {
        FloatArray.mul(data, val.data, data);
        return this;
    }


    /**
     * Scales every cell by 1/max so the largest becomes 1: with max 8, a cell of 2 becomes 0.25.
     */
    public Float2D normalize()
    {
        double max = FloatArray.max(data);
        FloatArray.mul(data, 1/max, data);
        return this;
    }


    /**
     * Reads each short as an unsigned 16-bit value: -1 becomes 65535 and -32768 becomes 32768.
     * Reads data.length entries, so data2 needs at least w*h of them.
     */
    public void set(short[] data2)
    {
        for(int i=0; i<data.length; i++)
        {
            int v = data2[i];
            if(v<0) v+=65536;
            if(v<0) data[i] = (float)(32768-v);
            else data[i] = (float)v;
        }
    }

    /**
     * Copies the first data.length entries of data2 into this grid.
     */
    public void set(float[] data2)
    {
        for(int i=0; i<data.length; i++)
        {
            data[i] = data2[i];
        }
    }


    /**
     * New grid sized from a, holding a minus b per cell.
     */
    public static Float2D createSubtract(Float2D a, Float2D b)
    {
        Float2D dest = new Float2D(a.w, a.h);
        FloatArray.subtract(a.data, b.data, dest.data);
        return dest;
    }


}
