package edu.renmefen.si.io.services.csv;

/**
 * 
 *         Encode an object into a CSV line.
 *
 */
public interface CSVWrite{

	/**
	 * The generic return keeps the caller's CSVLine subtype, so calls chain without casts.
	 */
	public <C extends CSVLine> C append(C csv);
	
	}
