package edu.renmefen.si.core.services.schedule.task;

/**
 * Just like a String can hold a sequence of characters.
 * A Sequence can hold a sequence of elements, each with a T0.
 *
 * @param <F> type of the elements
 */
public interface Sequence<F> {
	/**
	 * 
	 * @return number of elements in the sequence
	 */
	public int size();

	/**
	 * @param index
	 * @return T0 of an element of the sequence
	 */
	public double getT0(int index);

	/**
	 * @param index
	 * @return data this sequence holds
	 */
	public F getFunc(int index);
}
