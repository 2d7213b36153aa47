/*
 * Named factory that builds a Loader from string arguments, so that a LoaderBuilderDict can select
 * it by name.
 */
package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.collection.vector.StringArg;
import edu.renmefen.si.core.services.state.State;

public interface LoaderBuilder<S extends State,T extends Loader<S>> extends NamedID  {
	 T create(StringArg args[]) throws BuildException;
}
