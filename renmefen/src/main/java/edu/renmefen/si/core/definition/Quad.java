/*
 * Mutable holder of four public, independently typed values, with empty, all-values and copy
 * constructors.
 */
package edu.renmefen.si.core.definition;

/**
 * Has 4 objects
 *
 * @param <T>
 * @param <U>
 * @param <V>
 * @param <W>
 */
public class Quad<T,U,V,W>
{
    public T first;
    public U second;
    public V third;
    public W fourth;
    
    public Quad() {};
    
    public Quad(T x1,U x2,V x3,W x4) 
    {
        first = x1;
        second = x2;  
        third = x3;  
        fourth = x4;  

    }
    
    /**
     * Copies only the references, so both Quads share the same four objects.
     */
    public Quad(Quad<T,U,V,W> t) 
    {
        first = t.first;
        second = t.second;
        third = t.third;
        fourth = t.fourth;
    }
}
