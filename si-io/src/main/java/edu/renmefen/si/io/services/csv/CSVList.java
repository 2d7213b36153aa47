package edu.renmefen.si.io.services.csv;

/**
 * A list that elements can be appended to.
 *
 */
public interface CSVList {

	<T> CSVList append(T element);
	
}
