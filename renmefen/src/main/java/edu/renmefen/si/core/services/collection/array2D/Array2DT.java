/*
 * Deprecated self-typed variant of Array2D that only forwards its three constructors, adding no
 * fields or behavior.
 */
package edu.renmefen.si.core.services.collection.array2D;

import java.awt.Dimension;

/**
 * @deprecated
 */
@Deprecated
public class Array2DT<T extends Array2DT<T>> extends Array2D
{
    public Array2DT(Array2D parent) {
        super(parent);
    }
    
    public Array2DT(Dimension dim){super(dim);}
    public Array2DT(int width, int height) {super(width, height);}

}
