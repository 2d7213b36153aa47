package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.collection.vector.StringArg;

import java.io.InputStream;

/**
 * Defines the interface for producing an InputStream from a String Argument.
 * 
 * 
 * 
 */
public interface InputStreamSource extends NamedID {

	/**
	 * Creates an InputStream using the arguments given.
	 * 
	 * 
	 * @param args
	 * @return
	 */
	InputStream create(StringArg[] args) throws BuildException;

}
