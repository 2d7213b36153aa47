package edu.renmefen.si.io.services.csv;

/**
 * 
 *         Interface for encoding objects to CSV format.
 *
 * @param <T>
 */
public interface CSVAppend<T> {

	<C extends CSVLine> C append(T obj, C csv);

}
