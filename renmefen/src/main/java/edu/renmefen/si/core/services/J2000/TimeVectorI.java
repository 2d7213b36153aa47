package edu.renmefen.si.core.services.J2000;

public interface TimeVectorI extends TimeList {
	/** Add a time to the end of this TimeVector list */
	public void add(double t);

	/**
	 * Appends without keeping order.
	 */
	public void add(TimeList list);

	/**
	 * Insert the new time before the first later time and return its index
	 */
	public int insert(double t);

	/**
	 * Combine this list with a shorter incoming list If this list is empty or the
	 * minimum value s of the incoming list is larger than the maximum value of this
	 * list, s can be appended to this list
	 */
	public void insert(TimeList list);

	public void removeAll();

	/**
	 * Restores the ascending order that the find methods and insert rely on after unordered add
	 * calls.
	 */
	public void sort();
}
