package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.services.state.State;
import edu.renmefen.si.io.services.ascii.StatusStream;

/**
 * Fills a state object supplied by the caller. Failures surface as ExecuteException.
 */
public interface Loader<T extends State> {

	/**
	 * loads data into the given state object
	 * @param state
	 * @throws ExecuteException 
	 */
	void load(T state,StatusStream opt) throws ExecuteException;
	
}
