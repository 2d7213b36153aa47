/*
 * Grid of ints in one row-major array, cell (x, y) at index y*w+x, with in-place arithmetic
 * through IntArray helpers that take the destination array last and return this for chaining.
 * Cell-wise min and max build new grids from several inputs.
 */
package edu.renmefen.si.core.services.collection.array2D;

import edu.renmefen.si.core.services.geometry.IJ;

import java.awt.Dimension;

public class Int2D extends Array2D
{
    int[] data;
    public Int2D(int width, int height)
    {
        super(width, height);
        data = new int[w*h];
    }
    public Int2D(Dimension dim) {
        super(dim);
        data = new int[w*h];
    }
    /**
     * Copies the size and the values into a new array, so the two grids never share storage.
     */
    public Int2D(Int2D copy)
    {
        super(copy);
        data = new int[copy.data.length];
        System.arraycopy(copy.data, 0, data, 0, copy.data.length);
    }

    public int[] getData()
    {
        return data;
    }

    public int getValue(int x, int y)
    {
        return data[y*w+x];
    }

    public void setValue(int x, int y, int v)
    {
        data[y*w+x] = v;
    }

    public int getValue(IJ coord)
    {
        return data[coord.j*w+coord.i];
    }

    public void setValue(IJ coord, int v)
    {
        data[coord.j*w+coord.i] = v;
    }


    /**
     * Result depends only on the arguments and is sized from the first image, whose cell count
     * every other image must reach; cells {3, 1} and {2, 5} give {2, 1}.
     */
    public Int2D min(Int2D... images)
    {
        int width = images[0].w;
        int height = images[0].h;
        Int2D val = new Int2D(width, height);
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
     * Keeps the largest value per cell: cells {3, 1} and {2, 5} give {3, 5}.
     */
    public Int2D max(Int2D... images)
    {
        int width = images[0].w;
        int height = images[0].h;
        Int2D val = new Int2D(width, height);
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
        IntArray.abs(data, data);
    }


    /**
     * Fills every cell with v.
     */
    public Int2D set(int v)
    {
        IntArray.fill(data, v);
        return this;
    }

    /**
     * Copies val's values into this grid's own array; the two grids keep separate storage.
     */
    public Int2D set(Int2D val)
    {
        IntArray.set(val.data, data);
        return this;
    }


    /**
     * Adds v to every cell in place.
     */
    public Int2D add(int v)
    {
        IntArray.add(data, v, data);
        return this;
    }

    public Int2D add(Int2D val)
    {
        IntArray.add(data, val.data, data);
        return this;
    }


    public Int2D subtract(int v)
    {
        IntArray.subtract(data, v, data);
        return this;
    }

    public Int2D subtract(Int2D val)
    {
        IntArray.subtract(data, val.data, data);
        return this;
    }


    /**
     * Multiplies every cell by v in place, using integer arithmetic.
     */
    public Int2D scale(int v)
    {
        IntArray.mul(data, v, data);
        return this;
    }

    public Int2D scale(Int2D val)
    {
        IntArray.mul(data, val.data, data);
        return this;
    }
}
