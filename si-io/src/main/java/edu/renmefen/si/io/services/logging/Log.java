/*
 * Static facade that forwards each call to the SimpleLog held in the, which starts as
 * ConsoleLog.the. The Object overloads call toString first, so a null message throws
 * NullPointerException before the logger is reached. The executor overloads reuse SimpleLog's
 * defaults, which run the operation and log any Exception it throws.
 */
package edu.renmefen.si.io.services.logging;

import edu.renmefen.si.core.definition.ExecutorWithException;
import edu.renmefen.si.io.services.ascii.AsciiStream;

public class Log {
	public static SimpleLog the = ConsoleLog.the;

	/**
	 * The field is read on every static call, so all later Log calls go to the new logger at once.
	 */
	public static void setLogger(SimpleLog global) {
		Log.the = global;
	}

	public static void warn(String message) {
		the.warn(message);
	}

	public static void error(String message) {
		the.error(message);
	}

	public static void debug(Object message) {
		the.debug(message.toString());
	}

	public static AsciiStream info() {
		return the.info();
	}

	public static AsciiStream debug() {
		return the.debug();
	}

	public static void error(Object message, Throwable t) {
		the.error(message.toString(), t);
	}

	public static void error(Object message) {
		the.error(message.toString());
	}

	public static void fatal(Object message, Throwable t) {
		the.fatal(message.toString(), t);
	}
	
	public static void fatal(Object message) {
		the.fatal(message.toString());
	}
	
	public static void info(Object message) {
		the.info(message.toString());
	}

	public static void warn(String message, Exception e) {
		the.warn(message, e);
	}

	public static void debug(String message, Exception e) {
		the.debug(message, e);
	}

	public static void doNothing() {
	}

	public static void warn(ExecutorWithException operator, String message) {
		the.warn(operator, message);
	}

	public static void error(ExecutorWithException operator, String message) {
		the.error(operator, message);
	}

	public static void debug(ExecutorWithException operator, String message) {
		the.debug(operator, message);
	}

	/**
	 * Runs the operation and discards any Exception it throws, logging nothing.
	 */
	public static void doNothing(ExecutorWithException operator) {
		the.doNothing(operator);
	}
}
