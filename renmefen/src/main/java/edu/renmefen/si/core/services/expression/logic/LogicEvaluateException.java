/*
 * Checked exception for failures while setting variables or evaluating a parsed expression.
 */
package edu.renmefen.si.core.services.expression.logic;

public class LogicEvaluateException extends Exception {

	public LogicEvaluateException() {
		super();
	}

	public LogicEvaluateException(String message, Throwable cause) {
		super(message, cause);
	}

	public LogicEvaluateException(String message) {
		super(message);
	}

	public LogicEvaluateException(Throwable cause) {
		super(cause);
	}

}
