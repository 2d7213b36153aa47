/*
 * Maps a parameter t to a V value, with or without a buffer, or over a list of parameters.
 */
package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.services.collection.DoubleList;
import edu.renmefen.si.core.services.collection.ListT;

public interface ParametricFunctionT<V> {
    
    V getValue(double t, V buf);
    
    V getValue(double t);
    
    ListT<V> get(DoubleList xt);
}
