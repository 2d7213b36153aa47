/*
 * Sorts an array of positions instead of the values, so the list is left unchanged and
 * val.get(result[k]) rises with k. It uses a recursive quicksort whose pivot is the middle
 * element. The shorter overloads build an identity index array with createIndex and init, and fall
 * back to natural ordering. reverse turns an ascending result into a descending one in place.
 */
package edu.renmefen.si.core.services.collection.vector;

import edu.renmefen.si.core.services.collection.ListT;

import java.util.Comparator;
import java.util.List;

/**
 * Utility class to sort a vector with indexes. 
 * <br><br>There are two sets of implementations in the class.<br>
 * <li>The simple implementation uses the Comparable inteface of the base class.
 * <li>The generalized implementation uses the general comparator.
 *
 */
public class IndexVSort {
	
	/**
	 * init overwrites whatever indexes holds, so only its length counts, and that length must not
	 * exceed val.size(). The array passed in is the one returned.
	 */
	public static <T> int[] sort(List<T> val, int[] indexes, Comparator<T>comp){
		init(indexes);
		quickSort(comp, val, indexes, 0, indexes.length-1);
		return indexes;
	}	
	
	public static <T> int[] sort(List<T> val, Comparator<T>comp){
		return sort(val, createIndex(val.size()), comp);
	}

	public static <T extends Comparable<T>> int[] sort(List<T> val, int[] indexes){
		return sort(val, indexes, new Comparator<T>(){
			@Override
			public int compare(T o1, T o2) {
				return (o1.compareTo(o2));
			}
		});
	}
	
	public static <T extends Comparable<T>> int[] sort(List<T> val){
		return sort(val,createIndex(val.size()));
	}
	
    public static int[] createIndex(int n){
    	int[] indexes = new int[n];
    	init(indexes);
    	return indexes;
    }
    public static void init(int[] indexes){
		for(int i=0; i<indexes.length; i++) indexes[i] = i;
    }
    	
    /**
     * Swaps pairs from both ends toward the middle, in place. With an odd length the middle entry
     * stays put; for example, [0,1,2] becomes [2,1,0].
     */
    public static int[] reverse(int[]indexes){
    	int t;
    	int n = indexes.length;
    	int n2 = n/2;
    	n--;
    	for(int i=0; i < n2; i++){
    		t=indexes[i];
    		indexes[i]=indexes[n-i];
    		indexes[n-i]=t;
    	}
    	return indexes;
    }
    
    
    // <T> T is sortable objects
    private static <T> void quickSort(Comparator<T>comp, List<T>objs, int[] indexes, int lo0, int hi0) {
        int lo = lo0, hi = hi0;
        if (hi0 > lo0) {
            // The pivot is kept as a value rather than a position, because positions move during
            // partitioning.
            T	mid = objs.get(indexes[(lo0 + hi0) / 2]);
            while (lo <= hi) {
            	// Each scan stops on an entry that is not less (or not greater) than the pivot.
            	// Entries equal to the pivot are swapped as well, which keeps both halves
            	// shrinking when there are many duplicates.
            	while(comp.compare(objs.get(indexes[lo]), mid)<0){lo++;}
            	while(comp.compare(objs.get(indexes[hi]), mid)>0){hi--;}
                if (lo <= hi) {
        			int T = indexes[lo];
        			indexes[lo] = indexes[hi];
        			indexes[hi] = T;
                    lo++;
                    hi--;
                }
            }
            // After the loop hi < lo, so lo0..hi and lo..hi0 are the unsorted parts that remain.
            // Any entries between them already equal the pivot.
            if (lo0 < hi) quickSort( comp, objs, indexes, lo0, hi );
            if (lo < hi0) quickSort( comp, objs, indexes, lo, hi0 );
        }
    }
    
    // <T> T is sortable objects
    @SuppressWarnings("unchecked")
	public static <T> void quickSort(Comparator<T>comp, ListT<T>objs, List<Integer> indexes, int lo0, int hi0) {
        int lo = lo0, hi = hi0;
        if (hi0 > lo0) {
            T	mid = objs.get(indexes.get((lo0 + hi0) / 2));
            while (lo <= hi) {
            	while(comp.compare(objs.get(indexes.get(lo)), mid)<0){lo++;}
            	while(comp.compare(objs.get(indexes.get(hi)), mid)>0){hi--;}
                if (lo <= hi) {
        			int T = indexes.get(lo);
        			indexes.set(lo, indexes.get(hi));
        			indexes.set(hi, T);
                    lo++;
                    hi--;
                }
            }
            if (lo0 < hi) quickSort( comp, objs, indexes, lo0, hi );
            if (lo < hi0) quickSort( comp, objs, indexes, lo, hi0 );
        }
    }
}
