/*
 * Line source interface: readLine returns the next line or null at the end, and the default
 * methods drain the rest without closing the reader. process stops at the first consumer failure
 * and rethrows it as ExecuteException carrying the line; readAll gathers the lines into a
 * StringVector.
 */
package edu.renmefen.si.io.services.ascii;

import edu.renmefen.si.core.definition.ConsumerWithExceptionT;
import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.services.collection.vector.StringVector;

import java.io.IOException;

public interface AsciiReader extends AutoCloseable {

	String readLine() throws IOException;

	default void process(ConsumerWithExceptionT<String, Exception> lineConsumer) throws IOException, ExecuteException {
		for (String s = readLine(); s != null; s = readLine()) {
			try {
				lineConsumer.tryToAccept(s);
			} catch (Exception er) {
				throw new ExecuteException("Error processing line " + s, er);
			}
		}

	}

	default StringVector readAll() throws IOException {
		StringVector strs = new StringVector();
		for (String s = readLine(); s != null; s = readLine()) {
			strs.add(s);
		}
		return strs;
	}

}
