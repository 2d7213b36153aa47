/*
 * Looks up an InputStreamSource by the name of a parsed function call and passes it the call's
 * arguments to build the stream; the File and URL sources are registered at construction.
 */
package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.core.services.collection.vector.StringFunc;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamDict extends NamedIDDictionary<InputStreamSource> {
	private static final long	serialVersionUID	= 1L;

	public InputStreamDict() {
		super("InputStreamSource");
		addItem(new FileInputStreamSource());
		addItem(new URLInputStream());
	}

	/**
	 * creates an InputStream using the source named by the function
	 * @throws IOException 
	 */
	public InputStream create(StringFunc	func)  throws BuildException, IOException {
		// A null lookup means no source is registered under that name, which is reported as a
		// BuildException.
		InputStreamSource source = get(func.name());
		if(source != null) {
			return source.create(func.getArgs());
		}
	    throw new BuildException("Unable to find decoder for "+func);
	}
}
