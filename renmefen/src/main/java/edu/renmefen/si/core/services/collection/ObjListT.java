package edu.renmefen.si.core.services.collection;

/**
 * This list is extending separation of non primitive type data. It makes explicit that some
 * optimisation can be completed using cache of the object. Copy the data to the cache can
 * optimise the representation, and make a clean cache of temporary values. It is used by MatrixXYZ
 * that is point in a 3 space at a determined time. There are many other spatial transformation between
 * coordinates, so creating a readily available cache help for the following of the geometry calculation.
 * 
 * This interface also list method that were missing in the lean interface
 * @param <T>
 */
public interface ObjListT<T> extends ListT<T> {

	/**
	 * set or recycle a previous cached
	 * @param index
	 * @param cache
	 * @return
	 */
	public T get(int index, T cache);
}
