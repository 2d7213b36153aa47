package edu.renmefen.si.io.services.logging;

import edu.renmefen.si.core.definition.ExecutorWithException;
import edu.renmefen.si.io.services.ascii.AsciiStream;

import java.util.function.Consumer;

/**
 * Logging contract with three forms per level: a plain string, a stream, and a string with a
 * Throwable.
 */
public interface SimpleLog {
	
	void log(LogLevel warn, String message);

	/**
	 * Logging with a String value
	 * @param message
	 */
	void trace(String message);

	void debug(String message);

	void info(String message);

	void warn(String message);

	void error(String message);

	void fatal(String message);

	/**
	 * Logging with a stream.
	 * Example usage:
	 * 
	 * Log.info().print("hello");
	 * Log.info().println("hello");
	 * 
	 * @return
	 */
	AsciiStream trace();

	AsciiStream debug();

	AsciiStream info();

	AsciiStream warn();

	AsciiStream error();

	AsciiStream fatal();

	/**
	 * Logging with exceptions.
	 * 
	 * @param string
	 * @param er
	 */
	void trace(String string, Throwable er);

	void debug(String string, Throwable er);

	void warn(String string, Throwable er);

	void error(String string, Throwable er);

	void fatal(String string, Throwable er);

	void setLevel(LogLevel level);

	long getCounter(LogLevel level);
	
	void setLogging(LogLevel level, boolean enableLogging);

	/**
	 * Set all log tags.
	 * @param enableLogging
	 */
	SimpleLog setLogging(boolean enableLogging);
	
	SimpleLog create();

	/**
	 * Convenience methods to log exceptions while executing methods inline.
	 * 
	 * Example:
	 * 
	 * 		Log.warn(()->myClass.doThisThrowable(), "Unable to do x");
	 * 
	 * @param operator
	 * @param message
	 */
	default void error(ExecutorWithException operator, String message) {
		// Runs the operator and logs any Exception it throws at ERROR, with the message.
		tryAndLog(operator, er->error(message, er));
	}

	default void warn(ExecutorWithException operator, String message) {
		tryAndLog(operator, er->warn(message, er));
	}

	default void debug(ExecutorWithException operator, String message) {
		tryAndLog(operator, er->debug(message, er));
	}

	default void trace(ExecutorWithException operator, String message) {
		tryAndLog(operator, er->trace(message, er));
	}
	
	/**
	 * Runs the operator and discards any Exception it throws.
	 */
	default void doNothing(ExecutorWithException operator) {
		tryAndLog(operator, er->{});
	}
	
	/**
	 * Catches only Exception, so Errors still propagate. The handler runs on the calling thread.
	 */
	default void tryAndLog(ExecutorWithException method, Consumer<Exception> handler) {
		try {
			method.execute();
		} catch (Exception er) {
			handler.accept(er);
		}
	}
}
