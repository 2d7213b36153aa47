/*
 * Dictionary of LoaderBuilders keyed by name; create looks up the builder named by a parsed
 * function and hands it the function's arguments.
 */
package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.core.services.collection.vector.StringFunc;
import edu.renmefen.si.core.services.state.State;

public class LoaderBuilderDict<S extends State,L extends Loader<S>,B extends LoaderBuilder<S,L>> extends NamedIDDictionary<B> {
	private static final long	serialVersionUID	= 1L;

	public LoaderBuilderDict(String name) {
		super(name);
	}

	
	/**
	 * creates a loader by looking up its builder first
	 */
	public L create(StringFunc func) throws BuildException {

		B dicObject = get(func.name());
		if(dicObject != null) {
			try {
				// Any exception the builder throws, checked or not, is wrapped in a BuildException
				// naming that builder, while an unknown name gets a separate lookup error below.
				return dicObject.create(func.getArgs());
			} catch (Exception	er) {
				throw new BuildException("Error creating object for " + dicObject.name(),er);
			}
		}
	    throw new BuildException("Error finding builder for "+func);
	}

}
