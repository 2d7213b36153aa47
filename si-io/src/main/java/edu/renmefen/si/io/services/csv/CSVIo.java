package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.NamedID;

/**
 * 
 *         Interface of a CSV builder for an Object.
 * 
 */
public interface CSVIo<T> extends CSVRead<T>, CSVAppend<T>, NamedID {

}
