package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.definition.NamedID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Collection List utilities
 */
public class ListUtil {
	
	public static <T, E extends Comparable<E>> void sortBy(List<T> list, Function<T, E> functionValue){
		// functionValue runs twice per comparison. A null key throws NullPointerException at
		// compareTo.
		list.sort((a, b)->functionValue.apply(a).compareTo(functionValue.apply(b)));
	}
	
	
	/**
	 * Sub class find in list
	 */
	public static <S extends T,T> S findFirst(List<T> list, Class<S> classType){
		// Null entries never match, since isInstance(null) is false.
		for (int i=0; i<list.size(); i++){
			if (classType.isInstance(list.get(i)))
				return classType.cast(list.get(i));
		}
		return null;
	}

	/**
	 * Find by name
	 */
	public static <T  extends NamedID> T findFirst(List<T> list, String name){
		for (int i=0; i<list.size(); i++){
			// name must be non-null; element names may be null.
			if (name.equals(list.get(i).name()))
				return list.get(i);
		}
		return null;
	}
	
	/**
	 * Find object base on name and find if instance of class
	 */
	public static <S extends T,T extends NamedID> S findFirst(List<T> list, String name, Class<S> itemClass){
		for (int i=0; i<list.size(); i++){
			// An entry with a matching name but the wrong class is skipped and the search
			// continues.
			if (name.equals(list.get(i).name())) {
				T val = list.get(i);
				if (itemClass.isInstance(val))
					return itemClass.cast(val);
			}
		}
		return null;
	}

	/**
	 * Find object that is instance of a base and pass a test
	 * @param <S>
	 * @param itemClass
	 * @param criteria
	 * @return
	 */
	public static<T,S extends T> S findFirst(List<T> list, Class<S> itemClass, Predicate<? super S> criteria) {
		for (int i=0; i<list.size(); i++){
			T item = list.get(i);
			if (itemClass.isInstance(item)){
				S obj = itemClass.cast(item);
				if (criteria.test(obj)) return obj;
			}
		}
		return null;
	}

	public static<T> List<T> filter(Collection<T> list, Predicate<? super T> criteria) {
		ArrayList<T> filtered = new ArrayList<T>();
		// Keeps the collection's iteration order.
		for (T item:list){
			if (criteria.test(item)) filtered.add(item);
		}
		return filtered;
	}

	
	public static<T,S extends T> List<S> filter(List<T> list, Class<S> itemClass, Predicate<? super S> criteria) {
		ArrayList<S> filtered = new ArrayList<S>();
		list.forEach(t-> {
			if (itemClass.isInstance(t)){
				S e = itemClass.cast(t);
				if (criteria.test(e)) filtered.add(e);
			}
		});
		return filtered;
	}
	
    // ==========================================================================================
	/**
	 * Filter list to return all elements that are instance of a base class
	 * @param <T>
	 * @param list
	 * @param classType
	 * @return
	 */
	public static<T> List<T> filter(Collection<?> list, Class<T> classType) {
		// Accepts any element type; non-instances and nulls are dropped.
		ArrayList<T> filtered = new ArrayList<T>();
		list.forEach(t-> {
			if (classType.isInstance(t)){
				T e = classType.cast(t);
				filtered.add(e);
			}
		});
		return filtered;
	}
	
	/**
	 * Cast all elements to superclass (when List generic parameter is not updated)
	 * @param children
	 * @param parentClass
	 * @return
	 */
	public static <P,C extends P> List<P> toParent(List<C> children, Class<P> parentClass) {
		ArrayList<P> parents = new ArrayList<P>();
		// C extends P, so the cast only checks the type; null elements are kept as null.
		children.forEach(c->parents.add(parentClass.cast(c)));
		return parents;
	}
	
	
	// ==========================================================================================

	public static <T> T last(List<T> list) {
		// Null for an empty list, and also for a null last element.
		if (list.isEmpty()) return null;
		return list.get(list.size()-1);
	}
	
	
}
