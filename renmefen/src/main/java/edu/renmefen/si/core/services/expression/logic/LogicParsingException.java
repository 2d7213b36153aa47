/*
 * Checked exception for text that cannot be tokenized, grouped or turned into typed operands.
 */
package edu.renmefen.si.core.services.expression.logic;

public class LogicParsingException extends Exception {

	public LogicParsingException() {
		super();
	}

	public LogicParsingException(String message, Throwable cause) {
		super(message, cause);
	}

	public LogicParsingException(String message) {
		super(message);
	}

	public LogicParsingException(Throwable cause) {
		super(cause);
	}

}
