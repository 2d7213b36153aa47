/*
 * Stores doubles in a backing VectorT<Double> held in the field vector, and forwards reads,
 * appends, inserts, removals and sorting to it. Each constructor fills that vector: left empty,
 * from a primitive array, or from a ListT narrowed by a FilterT or a list of indexes. The range
 * and index-list getters copy values into a vector the caller supplies and return that same
 * vector.
 */
package edu.renmefen.si.core.services.collection.vector;

import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.DoubleListBase;
import edu.renmefen.si.core.services.collection.FilterT;
import edu.renmefen.si.core.services.collection.IntList;
import edu.renmefen.si.core.services.collection.ListT;
import edu.renmefen.si.core.services.collection.VectorT;

import java.util.Collections;

@SuppressWarnings("serial")
public class DoubleVector extends DoubleListBase{

	
	/**
	 * Every method reads or changes this vector, and every constructor assigns it before any other
	 * call.
	 */
	@SuppressWarnings("serial")
	VectorT<Double>vector;
	
	public DoubleVector(){
		vector = new VectorT<>();
	}
	
	public DoubleVector(final double[]values){	
		vector = new VectorT<>();
		addArray(values);
	} 
	
	public DoubleVector(final ListT<Double>list, FilterT<Double> filter){vector = new VectorT<>(list, filter);}
	public DoubleVector(final ListT<Double>list, ListT<Integer> subset){vector = new VectorT<>(list, subset);}
	public DoubleVector(final ListT<Double>list){vector = new VectorT<>(list);}

	@Override
	public Double get(int i) {
		return vector.get(i);
	}
	
	/**
	 * Copies indexes from the offset up to but not including getEndIndex; for example, offset 2
	 * and end 5 copy elements 2, 3 and 4. Anything already in list is kept.
	 */
	public <L extends DoubleVector> L get(ArrayRange range, L list){
		for(int i=range.getOffset();i<range.getEndIndex();i++)list.add(get(i));
		return list;
	}
	
	/**
	 * Values follow the order of subset, so a repeated index gives a repeated value.
	 */
	public <T extends DoubleVector> T get(IntList subset, T list){
		for(int i=0; i<subset.size(); i++) list.add(get(subset.get(i)));
		return list;
	}
	
	public int size(){return vector.size();}
	
	public double[]getAsArray(){
		int N = size();
		double[]array = new double[N];
		for(int i=0; i<N; i++) array[i] = vector.get(i);
		return array;
	}
	
	public double getValue(int i){return get(i);}
		
	public void add(double v){
		vector.add(v);
	}
	
	public void insertElementAt(double value, int i){
		vector.insertElementAt(value, i);
	}
	
	public void addArray(double[] values){
		for(final double v : values) add(v);
	}
	
	public double lastElement() {return vector.lastElement();}
	/**
	 * The double is boxed before the call, so the element-removal overload runs; an int argument
	 * selects remove(int) below, which removes by position.
	 */
	public void remove(double t){vector.remove(t);}
	public void remove(int i) {vector.remove(i);}	
	public void clear() {vector.clear();}
	
	public void add(final DoubleVector list) {
		for(int i=0;i<list.size();i++)add(list.get(i));
	}
	
    public void sort(){
    	// Double.compareTo puts -0.0 before 0.0 and NaN after every other value, so the order is
    	// defined for any content.
    	Collections.sort(vector, (a,b)-> a.compareTo(b));
	}

	public IntList sortIndex() {
		return sortIndex((a,b)->a.compareTo(b));
	}
   
	public static DoubleVector create(double... vals){
		return new DoubleVector(vals);
	}
}
