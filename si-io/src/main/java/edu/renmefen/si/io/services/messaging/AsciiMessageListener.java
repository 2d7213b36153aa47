package edu.renmefen.si.io.services.messaging;

import edu.renmefen.si.core.definition.ExecuteException;

/**
 * A listener for {@link AsciiMessageInterface}
 *
 */
public interface AsciiMessageListener {

	/**
	 * Listener for messages. Executed in the reading thread during so don't run to long.
	 * @param message StringBuffer of message being called
	 * @throws ExecuteException
	 */
	public void call(StringBuffer message) throws ExecuteException;
}
