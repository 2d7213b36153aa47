package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.definition.ExecuteException;

import java.util.Comparator;
import java.util.Vector;

/**
 * Helpful methods for {vector, vectorT}
 * @deprecated
 */
@Deprecated
public class VectorUtil
{
	
	/**
	 * @param <T>
	 * @param array
	 * @return	a new Vector<T> populated with the values of the array - useful for static initialization
	 */
	public static<T> Vector< T > makeVector(T[] array){
		// Copies in array order; the array must be non-null, and an empty array gives an empty
		// Vector.
		Vector< T > v = new Vector< T >();
		for (T t : array) {v.add(t);}
		return v;
	}
	
	/**
	 * Varargs form of makeVector that builds a VectorT; calling it with no arguments gives an
	 * empty VectorT.
	 */
	public static<T> VectorT< T > create(T... elements){
		VectorT< T > v = new VectorT< T >();
		for (T e : elements) v.add(e);
		return v;
	}
	
	/**
	 * Appends to the list it is given and returns that same list, so calls can be chained.
	 */
	public static<T, L extends VectorT<T>> L fill(L list, T[] elements) {
		for(T e: elements) {
			list.add(e);
		}
		return list;
	}
	
	/**
	 * Sorts in place and returns the same list; an empty list makes hi0 -1, so quickSort does
	 * nothing.
	 */
	public static<T,L extends VectorT<T>> L sort(L list, Comparator<T> comp)
	{
        quickSort(comp, list, 0, list.size()-1);
        return list;
	}
	
	/**
	 * Recursive quicksort of the elements between lo0 and hi0 (inclusive).
	 * @param <T>
	 * @param comp
	 * @param objs
	 * @param lo0
	 * @param hi0
	 */
	public static<T> void quickSort(Comparator<? super T> comp, VectorT< T > objs, int lo0, int hi0) {
		// Hoare-style partition around the value at the middle index; both inner scans stop at an
		// element equal to the pivot, so they stay inside lo0..hi0.
		int lo = lo0;
		int hi = hi0;
		if (hi0 > lo0){
			T mid = objs.get((lo0+hi0)/2);
			while (lo <= hi) {
				while( comp.compare(objs.get(lo), mid) < 0 ) {lo++;}
				while( comp.compare(objs.get(hi), mid) > 0 ) {hi--;}
				if( lo <= hi ) {
					T tmp = objs.get(lo);
					objs.set(lo, objs.get(hi));
					objs.set(hi, tmp);
					lo++;
					hi--;
				}
			}
			// After partitioning, lo0..hi holds elements not above the pivot and lo..hi0 holds
			// elements not below it; each side is sorted only if it has more than one element.
			if( lo0 < hi ) {
				quickSort( comp, objs, lo0, hi );
			}
			if( lo < hi0 ) {
				quickSort( comp, objs, lo, hi0 );
			}
		}
	}
	
	/**
	 * Perform a binary search in the given range of the list for the boundaryValue and return an equal index.
	 * If the boundaryValue is not in the list, return the index where the search narrowed down to adjacent elements.
	 * @param list
	 * @param boundaryValue
	 * @param range
	 * @param comp
	 * @return the index of the boundaryValue, or the index next to where it would be in the list
	 * @throws ExecuteException if the boundary cannot be located
	 */
	public static<T> int binarSearchEqual(Vector<T> list, T boundaryValue, ArrayRange range, Comparator<T> comp) throws ExecuteException
	{
		// The list must be sorted by comp over the range. Both end values are cached so each step
		// needs one new comparison.
		int hi = range.getLastIndex();
		T hiV =  list.get(hi);
		int lo = range.getOffset();
		T loV = list.get(lo);
		
		int mi = (hi+lo)/2;
		
		while(Math.abs(hi-lo)>1){
			T miV = list.get(mi);
			int v = comp.compare(miV,boundaryValue);
			if(v==0) return mi;
			else
				if(v * comp.compare(hiV,boundaryValue)<0){
					lo = mi;
					loV = miV;
				}
				else{
					if(v * comp.compare(loV,boundaryValue)<0){//the target is in the lo range
						hi = mi;
						hiV = miV;
					}
					else{//lo or hi is a valid output
						if(comp.compare(hiV,boundaryValue)==0) return hi;
						if(comp.compare(loV, boundaryValue) == 0) return lo;
						throw new ExecuteException("Boundary not found.");
					}
				}
			mi = (lo+hi)/2;
		}
		// Once lo and hi are adjacent, mi is lo. Example: {1,3,5,7} over 0..3 searching for 4
		// narrows to lo=1, hi=2 and returns 1, the index of 3.
		return mi;
	}
}
