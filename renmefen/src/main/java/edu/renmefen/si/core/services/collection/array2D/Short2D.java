/*
 * Grid of shorts in one row-major array, cell (x, y) at index y*w+x, read and written by x and y
 * or by an IJ.
 */
package edu.renmefen.si.core.services.collection.array2D;

import edu.renmefen.si.core.services.geometry.IJ;

import java.awt.Dimension;

public class Short2D extends Array2D
{
    /**
     * Sized correctly because the super constructor sets w and h before field initializers run.
     */
    short[] data = new short[w*h];
    public Short2D(int width, int height)
    {
        super(width, height);
    }
    public Short2D(Dimension dim) {
        super(dim);
    }

    public short[] getData()
    {
        return data;
    }

    public short getValue(int x, int y) {
        return data[y*w+x];
    }
    /**
     * Keeps only the low 16 bits of v: 40000 is stored and read back as -25536.
     */
    public void setValue(int x, int y, int v) {
        data[y*w+x] = (short)v;
    }
    public void setValue(int x, int y, short v) {
        data[y*w+x] = v;
    }
    public short getValue(IJ coord) {
        return data[coord.j*w+coord.i];
    }
    public void setValue(IJ coord, int v) {
        data[coord.j*w+coord.i] = (short)v;
    }
    public void setValue(IJ coord, short v) {
        data[coord.j*w+coord.i] = v;
    }
}
