/*
 * Holds the width and height shared by the grid classes, with accessors and a copy from a parent
 * grid; getDimension builds a new Dimension on each call.
 */
package edu.renmefen.si.core.services.collection.array2D;

import java.awt.Dimension;

public class Array2D {
    protected int w;
    protected int h;
    public Array2D(int width, int height) {
        w = width; h = height;
    }
    public Array2D(Dimension dim) {
        w = dim.width; h = dim.height;
    }
    
    protected Array2D(Array2D parent) {
        w = parent.w; h = parent.h;
    }
    
    /**
     * Leaves w and h at zero, for subclasses that set the size afterwards, as Double2D.read does.
     */
    protected Array2D() {}

    public Dimension getDimension()
    {
        return new Dimension(w,h);
    }

    public int getWidth()
    {
        return w;
    }

    public int getHeight()
    {
        return h;
    }
}
