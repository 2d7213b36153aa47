/*
 * Pairs two Integers as a low and a high bound. findRange fills it with the index of the minimum
 * and the index of the maximum, so getLow and getHigh return those indexes. Both getters unbox
 * their field.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.definition.Pair;

import java.io.Serializable;

public class IntRange extends Pair<Integer, Integer> implements Cloneable, Serializable {

    public IntRange() {
    }
    public IntRange(Integer x1, Integer x2){
        super(x1,x2);
    }
    public IntRange(Pair<Integer,Integer> p){
        super(p);
    }
    public int getLow(){ return this.first; }
    public int getHigh(){ return this.second; }
}
