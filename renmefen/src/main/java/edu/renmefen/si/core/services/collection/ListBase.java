/*
 * Supplies the shared behaviour of the indexed lists by building its queries on the subclass's
 * size() and get(int). Filtering and searching walk the indexes, and selections copy elements into
 * a new VectorT. sortIndex returns a permutation of indexes from a quicksort that only reads the
 * list and never moves its elements. The iterator reads through get(int) and treats a change in
 * size() as a concurrent modification. Empty lists give null from first() and last(), and -1 from
 * the index searches.
 */
package edu.renmefen.si.core.services.collection;

import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

@Deprecated
public abstract class ListBase<T> implements ListT<T> {

	/**
	 * return the first value from the collection
	 * @return the first value from the collection or null;
	 */
	@Override
	public T first() {
		if (size()>0)
			return get(0);
		return null;
	}

	@Override
	public IntList filterIndex(Predicate<? super T> filter) {
		IntegerVector iv = new IntegerVector();
		for (int i=0; i<size(); i++){
			T v = get(i);
			if (filter.test(v))iv.add(i);
		}
		return iv;
	};
	
	/**
	 * Scans forward and stops at the first match, so the result is the lowest matching index; it
	 * is -1 when nothing matches or the list is empty.
	 */
	public int findIndex(Predicate<? super T> filter) {
		for (int i=0; i<size(); i++){
			T v = get(i);
			if (filter.test(v)) return i;
		}
		return -1;
	};
	
	public int findLastIndex(Predicate<? super T> filter) {
		// Starts at size()-1 and walks down, giving the highest matching index; on an empty list
		// the loop body never runs and -1 is returned.
		for (int i=size()-1; i>=0; i--){
			T v = get(i);
			if (filter.test(v)) return i;
		}
		return -1;
	};
	
	/**
	 * Copies the elements at the given indexes in that order, so a repeated index copies its
	 * element twice; filter() relies on this to turn filterIndex's result into elements.
	 */
	public ListT<T> get(IntList index){
		VectorT<T> list = new VectorT<T>();
		for (int i=0; i<index.size(); i++){
			list.add(get(index.get(i)));
		}
		return list;
	};
	
	public ListT<T> filter(Predicate<? super T> filter) {
		return get(filterIndex(filter));
	}

	public ListT<T> get(ArrayRange range){
		VectorT<T> list = new VectorT<T>();
		// The end index is exclusive, so the element at getEndIndex() is not copied.
		for (int i=range.getOffset(); i<range.getEndIndex(); i++){
			list.add(get(i));
		}
		return list;
	};

	@Override
	public IntList sortIndex(Comparator<? super T> comp) {
		// Wraps the index permutation from quickSort; for values 3, 1, 2 the result is 1, 2, 0.
		return new IntDataArray(quickSort(comp, this));
	}
	
	@Override
	public Iterator<T> iterator() {
		return new Itr();
	}
	
	private class Itr implements Iterator<T> {
        int cursor       = 0;
        /**
         * Records size() rather than a modification counter, so only a change in length between
         * calls is detected.
         */
        int expectedModCount = size();

        @Override
		public boolean hasNext() {
            return cursor < size();
        }

        @Override
		public T next() {
            checkForComodification();
            try {
            	T next = ListBase.this.get(cursor);
            	cursor++;
                return next;
            } catch (IndexOutOfBoundsException e) {
                // Checks again so that a list that shrank reports a concurrent modification
                // instead of NoSuchElementException.
                checkForComodification();
                throw new NoSuchElementException();
            }
        }

        @Override
		public void remove() {
        	// to implement
		}

        final void checkForComodification() {
            if (size() != expectedModCount)
                throw new ConcurrentModificationException();
        }
    }
	
	
	/**
	 * return last value of list or null if none
	 */
	@Override
	public T last(){
		if (size()>0)
			return get(size()-1);
		return null;
	}
	
	/**
	 * Copy to a new Vector
	 * @return
	 */
	public VectorT<T> toVector(){
		VectorT<T> vs = new VectorT<T>();
		for (int i=0; i<size(); i++){
			vs.add(get(i));
		}
		return vs;
	}
	
	/**
	 * Standard iterator, use consumer for direct java function call
	 */
	@Override
	public void forEach(BiConsumer<Integer,? super T> action) {
		for (int i=0; i<size(); i++){
			action.accept(i, get(i));
		}
    }
	
	public void forEach(int startIndex, BiConsumer<Integer,? super T> processor) {
		for (int i=startIndex; i<size(); i++){
			processor.accept(i, get(i));
		}
    }

	
	public void forEach(ArrayRange range, BiConsumer<Integer,? super T> processor) {
		for (int i=range.getOffset(); i<range.getEndIndex(); i++){
			processor.accept(i, get(i));
		}
    }

	
	public <S extends T> VectorT<S> filterByClass(Class<S> cls){
		VectorT<S> list = new VectorT<S>();
		// Keeps the elements that are instances of cls, in list order and already cast; null
		// elements fail isInstance and are dropped.
		for (T obj:this){
			if (cls.isInstance(obj)) list.add(cls.cast(obj));
		}
		return list;
	}
	
    /**
     * The processor must change accumulator in place, because the same object passed in is
     * returned; an immutable value such as an Integer comes back unchanged.
     */
    public <A> A reduce(A accumulator, BiConsumer<A,T> processor) {
		for (int i=0; i<size(); i++){
			processor.accept(accumulator, get(i));
		}
		return accumulator;
	}
    
    /**
     * Return the indexes of the list elements in sorted order
     * 
     * TODO this base method uses comparator. Specific implementation can chose more efficient method
     * @param comp
     * @param objs
     * @return
     */
    public static <T> int[] quickSort(Comparator<? super T> comp, ListT<T> objs){
    	int[] indexes = new int[objs.size()];
    	for (int i=0; i<indexes.length; i++) indexes[i] = i;
		// For an empty list hi0 is -1, and for one element it equals lo0, so the call returns
		// without sorting.
		quickSort(comp, objs, indexes, 0, indexes.length - 1);
    	return indexes;
    }

	/**
	 * This is the quick sort algorithm of O(n*log(n)) performance.
	 * @param comp
	 * @param objs
	 * @param indexes
	 * @param lo0
	 * @param hi0
	 */
	public static <T> void quickSort(Comparator<? super T> comp, ListT<T> objs,
			int[] indexes, int lo0, int hi0) {
	  int lo = lo0;
	  int hi = hi0;
	  if (hi0 > lo0) {
	    // The pivot is the value at the middle slot, read once before partitioning.
	    T mid = objs.get(indexes[(lo0 + hi0) / 2]);
	    while (lo <= hi) {
	      while (comp.compare(objs.get(indexes[lo]), mid)<0) lo++;
	      while (comp.compare(objs.get(indexes[hi]), mid)>0) hi--;
	      // When the scans have not crossed, the two out-of-place indexes are swapped. For values
	      // 3, 1, 2 with pivot 1, slots 0 and 1 swap, and the right part 3, 2 is sorted next,
	      // giving 1, 2, 0.
	      if (lo <= hi) {
	        int T = indexes[lo];
	        indexes[lo] = indexes[hi];
	        indexes[hi] = T;
	        lo++;
	        hi--;
	      }
	    }
	    if (lo0 < hi) quickSort(comp, objs, indexes, lo0, hi);
	    if (lo < hi0) quickSort(comp, objs, indexes, lo, hi0);
	  }
	}

}
