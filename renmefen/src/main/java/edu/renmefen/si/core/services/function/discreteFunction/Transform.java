package edu.renmefen.si.core.services.function.discreteFunction;

/**
 * Interface for an object that transforms an object I to an object O.
 *
 *
 */
public interface Transform<I,O> {
	/**
	 * All implementations shown return a new object and leave the input's samples unchanged.
	 */
	public O apply(I input);
}
