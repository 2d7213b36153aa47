package edu.renmefen.si.core.services.collection;

import java.util.Comparator;
import java.util.function.Predicate;

/**
 * Updated collection view to be used at frequent location in the API
 */
@Deprecated
public interface ListT<T> extends Iterable<T>, ArrayT<T> {

	/**
	 * get the element from an index
	 * @param index
	 * @return
	 */
	@Override
	public T get(int index);

	/**
	 * Return the indexes of the elements accepted by the filter
     * @param filter, predicate to filter each element 
	 */
	public IntList filterIndex(Predicate<? super T> filter);
	
	/**
	 * Returns element positions in comparator order; the list itself is not reordered.
	 */
	public IntList sortIndex(Comparator<? super T> comp);
	
    /**
     * Returns the first element that tests true, null otherwise
     * @param tester
     * @return
     */
    default public T findFirst(Predicate<? super T> tester){
    	// Null means either that nothing matched or that the matching element is null. get is
    	// called twice on a match.
    	for (int i=0; i<size(); i++)
    		if (tester.test(get(i))) return get(i);
    	return null;
    }

}
