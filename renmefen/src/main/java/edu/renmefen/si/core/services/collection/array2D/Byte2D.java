/*
 * Grid of bytes in one row-major array, cell (x, y) at index y*w+x, reachable by x and y or by an
 * IJ whose i is the column and j the row.
 */
package edu.renmefen.si.core.services.collection.array2D;

import edu.renmefen.si.core.services.geometry.IJ;

import java.awt.Dimension;

public class Byte2D extends Array2D
{
    /**
     * Sized correctly because field initializers run after the super constructor has set w and h.
     */
    byte[] data = new byte[w*h];
    public Byte2D(int width, int height)
    {
        super(width, height);
    }
    public Byte2D(Dimension dim) {
        super(dim);
    }

    public byte[] getData()
    {
        return data;
    }
    
    /**
     * Returns the signed byte widened to int, so a stored 200 reads back as -56.
     */
    public int getValue(int x, int y) {
        return data[y*w+x];
    }
    
    /**
     * Keeps only the low 8 bits of v: 300 is stored as 44.
     */
    public void setValue(int x, int y, int v) {
        data[y*w+x] = (byte)v;
    }
    
    public int getValue(IJ coord) {
        return data[coord.j*w+coord.i];
    }
    
    public void setValue(IJ coord, int v) {
        data[coord.j*w+coord.i] = (byte)v;
    }
    
    
}
