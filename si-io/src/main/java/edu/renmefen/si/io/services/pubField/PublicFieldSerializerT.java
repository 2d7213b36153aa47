/*
 * Two-way contract: write an object into a sink of type T and return the sink, or parse one object
 * from a source of type S.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;

import java.io.IOException;

public interface PublicFieldSerializerT<T,S> {

	T writeObject(Object element, T sink) throws IOException;
	
	Object parseObject(S source) throws BuildException;
	
}
