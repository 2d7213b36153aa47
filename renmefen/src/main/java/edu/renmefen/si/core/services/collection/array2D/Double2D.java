/*
 * Stores a width-by-height grid of doubles in one flat row-major array, cell (x, y) at index
 * y*w+x, and offers in-place arithmetic that returns this for chaining. Element-wise work goes to
 * DoubleArray helpers, which take the source arrays first and the destination last, so passing
 * data twice updates the grid itself. Cell-wise min and max build new grids from several inputs,
 * resizeAvg and sum work on square blocks, and write and read keep a binary format of width,
 * height and the value array.
 */
package edu.renmefen.si.core.services.collection.array2D;

import edu.renmefen.si.core.services.geometry.IJ;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.function.DoubleFunction;

public class Double2D extends Array2D
{
    /**
     * Length w*h; the constructors allocate it, while read assigns whatever array the stream
     * holds.
     */
    double[] data;
    public Double2D(int width, int height)
    {
        super(width, height);
        data = new double[w*h];
    }
    public Double2D(Dimension dim) {
        super(dim);
        data = new double[w*h];
    }

    /**
     * Used only by read, which sets w, h and data straight from the stream.
     */
    private Double2D() {}
    
    public double[] getData()
    {
        return data;
    }
    
    public double getValue(int x, int y)
    {
        return data[y*w+x];
    }
    
    public void setValue(int x, int y, double v)
    {
        data[y*w+x] = v;
    }
    
    public double getValue(IJ coord)
    {
        return data[coord.j*w+coord.i];
    }
    
    public void setValue(IJ coord, double v)
    {
        data[coord.j*w+coord.i] = v;
    }
    
    
    /**
     * The result depends only on the arguments, not on this grid; its size is taken from the first
     * image, and every image needs at least that many cells. Each cell gets the smallest value
     * found there: cells {3, 1} and {2, 5} give {2, 1}. An empty argument list fails at images[0].
     */
    public Double2D min(Double2D... images)
    {
        int width = images[0].w;
        int height = images[0].h;
        Double2D val = new Double2D(width, height);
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
     * Mirror of min keeping the largest value per cell: cells {3, 1} and {2, 5} give {3, 5}.
     */
    public Double2D max(Double2D... images)
    {
        int width = images[0].w;
        int height = images[0].h;
        Double2D val = new Double2D(width, height);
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
        DoubleArray.abs(data, data);
    }
    
    public double max()
    {
        return DoubleArray.max(data);
    }
    
    public double min()
    {
        return DoubleArray.min(data);
    }
    
    
    public Double2D set(double v)
    {
        DoubleArray.fill(data, v);
        return this;
    }
    
    public Double2D set(Double2D val)
    {
        DoubleArray.set(val.data, data);
        return this;
    }
    
    
    public Double2D add(double v)
    {
        DoubleArray.add(data, v, data);
        return this;
    }
    
    public Double2D add(Double2D val)
    {
        DoubleArray.add(data, val.data, data);
        return this;
    }
    
    
    public Double2D subtract(double v)
    {
        DoubleArray.subtract(data, v, data);
        return this;
    }
    
    public Double2D subtract(Double2D val)
    {
        DoubleArray.subtract(data, val.data, data);
        return this;
    }
    
    
    public Double2D scale(double v)
    {
        DoubleArray.mul(data, v, data);
        return this;
    }
    
    public Double2D scale(Double2D val)
    {
        DoubleArray.mul(data, val.data, data);
        return this;
    }
    
    
    /**
     * Multiplies every cell by 1/max so the largest value becomes 1: a max of 4 turns 2 into 0.5.
     * A max of 0 makes the factor infinite.
     */
    public Double2D normalize()
    {
        double max = DoubleArray.max(data);
        DoubleArray.mul(data, 1/max, data);
        return this;
    }
    
    /**
     * Replaces each cell with func applied to it, in place; same as process(func).
     */
    public Double2D appy(DoubleFunction<Double> func)
    {
        DoubleArray.apply(data, func, data);
        return this;
    }
    
    /**
     * New grid sized from a, holding a minus b per cell; neither input changes.
     */
    public static Double2D createSubtract(Double2D a, Double2D b)
    {
        Double2D dest = new Double2D(a.w, a.h);
        DoubleArray.subtract(a.data, b.data, dest.data);
        return dest;
    }
    
    /**
     * Block size d comes from the widths alone with integer division and is used on both axes;
     * each result cell gets the sum, not the mean, of a d-by-d block. With w 8 and result.w 2, d
     * is 4 and result (1, 0) sums source columns 4 to 7 over rows 0 to 3.
     */
    public Double2D resizeAvg(Double2D result)
    {
        int d = w/result.w;
        for(int j=0; j<result.h; j++)
        {
            for(int i=0; i<result.w; i++)
            {
                result.setValue(i, j, sum(i*d, j*d, d));
            }
        }
        return result;
    }
    
    /**
     * Adds the d-by-d square whose top-left cell is (i0, j0); nothing is clipped, so the square
     * must lie inside the grid.
     */
    public double sum(int i0, int j0, int d)
    {
        double sum = 0;
        for(int j=j0; j<j0+d; j++)
        {
            for(int i=i0; i<i0+d; i++)
            {
                sum+=getValue(i, j);
            }
        }
        return sum;
    }
    
    /**
     * Copies this grid's values into dest and normalizes dest, leaving this grid unchanged.
     */
    public Double2D setNormalized(Double2D dest)
    {
        DoubleArray.set(data, dest.data);
        dest.normalize();
        return dest;
    }
    
    public Double2D process(DoubleFunction<Double> func)
    {
        DoubleArray.apply(data, func, data);
        return this;
    }
    
    /**
     * Writes func of each cell into result, leaving this grid unchanged; result needs at least as
     * many cells.
     */
    public Double2D process(DoubleFunction<Double> func, Double2D result)
    {
        DoubleArray.apply(data, func, result.data);
        return result;
    }
    
    /**
     * Writes width, height and then the whole array as one serialized object; read expects that
     * order. Any IOException, including a file that cannot be opened, is rethrown with the file
     * name added.
     */
    public void write(File file) throws FileNotFoundException, IOException
    {
        try
        {
            try(    FileOutputStream fileOut = new FileOutputStream(file);
                    ObjectOutputStream out = new ObjectOutputStream(fileOut);
            )
            {
                out.writeInt(w);
                out.writeInt(h);
                out.writeObject(data);
            }
        }
        catch(IOException ioe)
        {
            throw new IOException("Error writing data to " + file, ioe);
        } 
    }
    
    /**
     * Reads back the layout written by write; a ClassNotFoundException from readObject passes
     * through unwrapped.
     */
    public static Double2D read(File file) throws FileNotFoundException, IOException, ClassNotFoundException
    {
        try
        {
            try(    FileInputStream fileIn = new FileInputStream(file);
                    ObjectInputStream in = new ObjectInputStream(fileIn);
            )
            {
                Double2D obj = new Double2D();
                obj.w =  in.readInt();
                obj.h = in.readInt();
                obj.data = (double[])in.readObject();
                return obj;
            }
        }
        catch(IOException ioe)
        {
            throw new IOException("Error read data from " + file, ioe);
        }
    }

    /**
     * New grid of the same size with copied values, so the copy does not share the data array.
     */
    @Override
    public Double2D clone()
    {
        Double2D obj = new Double2D(w, h);
        obj.set(this);
        return obj;
    }

    /**
     * Copies the given grid into this one with its top-left cell at (x0, y0): with x0 2 and y0 1,
     * source (0, 0) lands at (2, 1). The parameter named data hides the field, so values are read
     * through data.getValue and written through setValue; nothing is clipped.
     */
    public void fill(int x0, int y0, Double2D data)
    {
        for(int j=0; j<data.getHeight(); j++)
        {
            int j0 = j+y0;
            for(int i=0; i<data.getWidth(); i++)
            {
                setValue(x0+i, j0, data.getValue(i, j));
            }
        }
    }
}
