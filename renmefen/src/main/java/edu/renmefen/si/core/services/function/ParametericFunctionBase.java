/*
 * Gives a parametric function a list form of get: one value per parameter in xt, each computed by
 * getValue.
 */
package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.services.collection.DoubleList;
import edu.renmefen.si.core.services.collection.ListBase;
import edu.renmefen.si.core.services.collection.ListT;

public abstract class ParametericFunctionBase<V> implements ParametricFunctionT<V> {
    
    @Override
    public ListT<V> get(DoubleList xt) {
        
        // The list is a view: nothing is computed up front, and each get(i) reads xt and calls
        // getValue again.
        return new ListBase<V>() {

            @Override
            public int size() {                
                return xt.size();
            }

            @Override
            public V get(int i) {
                return getValue(xt.get(i));
            }            
            
        };
        
    }
}
