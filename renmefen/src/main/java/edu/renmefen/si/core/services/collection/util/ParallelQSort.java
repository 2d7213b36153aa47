/*
 * Reorders several arrays in step, all by the same permutation taken from one key array. The
 * generic method gets an index array idx from IndexQSort.sort over the keys. For each target array
 * it snapshots the first idx.length elements, then writes element idx[i] of the snapshot into
 * position i. The primitive-key overloads box their keys into wrapper arrays and delegate to the
 * generic method. Targets are read and written through java.lang.reflect.Array, so they may be
 * primitive or object arrays.
 */
package edu.renmefen.si.core.services.collection.util;

import java.lang.reflect.Array;

/**
 * This class is used for sorting arrays in parallel, ordered by the values of a sort array
 */
public class ParallelQSort {

	/**
	 * Sort each array in arraysToSort by the order of sortArray
	 */
	public static <T extends Comparable<T>> void parallelSort(T[] sortArray, Object[] arraysToSort) {
		// lets first sort indexes
		int[] idx = IndexQSort.sort(sortArray, new int[sortArray.length]);
		
		for (Object arrayToSort : arraysToSort) {
			// The snapshot is needed because permuting in place would overwrite values that later
			// positions still read: with idx={2,0,1} on {a,b,c}, the copy yields {c,a,b}. Each
			// target needs at least idx.length elements, or Array.get throws; elements past that
			// length are left untouched.
			Object[] arrayCopy = new Object[idx.length];
			for (int i = 0; i < idx.length; i++) {
				arrayCopy[i] = Array.get(arrayToSort, i);
			}
			for (int i = 0; i < idx.length; i++) {
				Array.set(arrayToSort, i, Array.get(arrayCopy, idx[i]));
			}
		}
	}
	
	/**
	 * Boxing lets every primitive key type reuse the Comparable-based sort path, and each overload
	 * below repeats this step.
	 */
	public static void parallelSort(double[] sortArray, Object[] arraysToSort) {
		Double[] sortArrayObject = new Double[sortArray.length];
		for(int i = 0; i < sortArray.length; i++) {
			sortArrayObject[i] = sortArray[i];
		}
		parallelSort(sortArrayObject, arraysToSort);
	}
	
	public static void parallelSort(int[] sortArray, Object[] arraysToSort) {
		Integer[] sortArrayObject = new Integer[sortArray.length];
		for(int i = 0; i < sortArray.length; i++) {
			sortArrayObject[i] = sortArray[i];
		}
		parallelSort(sortArrayObject, arraysToSort);
	}
	
	public static void parallelSort(float[] sortArray, Object[] arraysToSort) {
		Float[] sortArrayObject = new Float[sortArray.length];
		for(int i = 0; i < sortArray.length; i++) {
			sortArrayObject[i] = sortArray[i];
		}
		parallelSort(sortArrayObject, arraysToSort);
	}
	
	public static void parallelSort(long[] sortArray, Object[] arraysToSort) {
		Long[] sortArrayObject = new Long[sortArray.length];
		for(int i = 0; i < sortArray.length; i++) {
			sortArrayObject[i] = sortArray[i];
		}
		parallelSort(sortArrayObject, arraysToSort);
	}
	
	public static void parallelSort(short[] sortArray, Object[] arraysToSort) {
		Short[] sortArrayObject = new Short[sortArray.length];
		for(int i = 0; i < sortArray.length; i++) {
			sortArrayObject[i] = sortArray[i];
		}
		parallelSort(sortArrayObject, arraysToSort);
	}
	
	public static void parallelSort(byte[] sortArray, Object[] arraysToSort) {
		Byte[] sortArrayObject = new Byte[sortArray.length];
		for(int i = 0; i < sortArray.length; i++) {
			sortArrayObject[i] = sortArray[i];
		}
		parallelSort(sortArrayObject, arraysToSort);
	}
	
	public static void parallelSort(char[] sortArray, Object[] arraysToSort) {
		Character[] sortArrayObject = new Character[sortArray.length];
		for(int i = 0; i < sortArray.length; i++) {
			sortArrayObject[i] = sortArray[i];
		}
		parallelSort(sortArrayObject, arraysToSort);
	}
	
	public static void parallelSort(boolean[] sortArray, Object[] arraysToSort) {
		Boolean[] sortArrayObject = new Boolean[sortArray.length];
		for(int i = 0; i < sortArray.length; i++) {
			sortArrayObject[i] = sortArray[i];
		}
		parallelSort(sortArrayObject, arraysToSort);
	}
	
}
