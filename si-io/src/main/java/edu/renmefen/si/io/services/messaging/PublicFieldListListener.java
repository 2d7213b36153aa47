package edu.renmefen.si.io.services.messaging;

import edu.renmefen.si.core.definition.ExecuteException;

import java.util.List;

/**
 * PublicFieldMessageInterface only calls this with a non-null decoded list.
 */
public interface PublicFieldListListener<T> {
	
	/**
	 * A function called when a list of {@link PublicFields} is received from a pipe.
	 * <p>
	 * @param list
	 * @throws ExecuteException
	 */
    public void call(List<T> list) throws ExecuteException;
}
