package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Builder;

/**
 * 
 *         Read and deserializing a CSV into an object.
 * 
 */
public interface CSVRead<T> extends Builder {

	/**
	 * Reads through next(); when called from CSVReadDict the name element has already been
	 * consumed.
	 */
	T create(CSVLine csv) throws BuildException; 
	
}
