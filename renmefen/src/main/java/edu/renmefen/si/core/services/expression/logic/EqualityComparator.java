/*
 * Strategy behind each EqualityOperator, reducing two comparable values to a boolean.
 */
package edu.renmefen.si.core.services.expression.logic;

public interface EqualityComparator {
	public <T extends Comparable<T>> boolean compare(Comparable<T> obj1, Comparable<T> obj2);
}
