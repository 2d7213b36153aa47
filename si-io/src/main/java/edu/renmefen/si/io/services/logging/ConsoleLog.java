/*
 * Writes log messages to the console, each prefixed with its level, through a single shared
 * instance. ERROR and FATAL text, and every message that carries an exception, go to standard
 * error; the rest go to standard output. Each public logging call passes through a LogLevel-typed
 * helper, which bumps that level's counter before handing off to an int-indexed printer. The
 * stream accessors return one of two fixed streams for free-form printing, and text written that
 * way is not counted.
 */
package edu.renmefen.si.io.services.logging;

import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.ascii.AsciiStreamBase;
import edu.renmefen.si.io.services.ascii.PrintAsciiStream;

import java.io.IOException;

public class ConsoleLog implements SimpleLog {
	/**
	 * Shared instance; Log.the starts out pointing at it.
	 */
	public static ConsoleLog the = new ConsoleLog();
	
	/**
	 * Static, so the counts are totals across every ConsoleLog instance. The slot index is the
	 * level's ordinal, so a level with ordinal 6 or higher would throw
	 * ArrayIndexOutOfBoundsException. Increments lock on the array itself.
	 */
	private static long[] counters = { 0, 0, 0, 0, 0, 0 };
	
	/**
	 * Indexed by ordinal, so tags[level] is the enum constant whose string form becomes the line
	 * prefix.
	 */
	private LogLevel[] tags = LogLevel.values();

	private AsciiStream out = new PrintAsciiStream();
	/**
	 * Forwards print and println straight to System.err, with no level prefix and no counting.
	 * close does nothing, so a caller closing this stream leaves System.err open.
	 */
	private AsciiStream err = new AsciiStreamBase() {
		@Override
		public void close() throws IOException {
		}

		@Override
		public void println(String v) {
			System.err.println(v);
		}

		@Override
		public void print(String v) {
			System.err.print(v);
		}
	};

	/**
	 * The int overloads only print. Counting happens in the LogLevel overloads that call them, so
	 * calling these directly would skip the counters.
	 */
	private void println(int level, String message) {
		System.out.println(tags[level]+": "+message);
	}

	private void printErr(int level, String message) {
		System.err.println(tags[level]+": "+message);
	}

	/**
	 * The message line and the stack trace both go to System.err, so they appear together.
	 */
	private void printErr(int level, String message, Throwable er) {
		System.err.println(tags[level]+": "+message);
		er.printStackTrace(System.err);
	}

	private void println(LogLevel level, String message) {
		// The count is taken before printing, so it still rises if printing then fails.
		synchronized (counters) { counters[level.ordinal()]++; }
		println(level.ordinal(), message);
	}

	private void printErr(LogLevel level, String message) {
		synchronized (counters) { counters[level.ordinal()]++; }
		printErr(level.ordinal(), message);
	}

	private void printErr(LogLevel level, String message, Throwable er) {
		synchronized (counters) { counters[level.ordinal()]++; }
		printErr(level.ordinal(), message, er);
	}
    
	@Override
	public void log(LogLevel level, String message) {
		// Only ERROR and FATAL are routed to standard error; every other level goes to standard
		// output.
		if (level == LogLevel.ERROR || level == LogLevel.FATAL) printErr(level, message);
		else println(level, message);
	}

	@Override
	public void trace(String message) {
		println(LogLevel.TRACE, message);
	}

	@Override
	public void debug(String message) {
		println(LogLevel.DEBUG, message);
	}

	@Override
	public void info(String message) {
		println(LogLevel.INFO, message);
	}

	@Override
	public void warn(String message) {
		println(LogLevel.WARN, message);
	}

	@Override
	public void error(String message) {
		printErr(LogLevel.ERROR, message);
	}

	@Override
	public void fatal(String message) {
		printErr(LogLevel.FATAL, message);
	}

	@Override
	public AsciiStream trace() {
		return out;
	}

	@Override
	public AsciiStream debug() {
		return out;
	}

	@Override
	public AsciiStream info() {
		return out;
	}

	@Override
	public AsciiStream warn() {
		return out;
	}

	@Override
	public AsciiStream error() {
		return err;
	}

	@Override
	public AsciiStream fatal() {
		return err;
	}

	/**
	 * Unlike the message-only trace, debug and warn, the exception overloads all print to standard
	 * error with a stack trace.
	 */
	@Override
	public void trace(String string, Throwable er) {
		printErr(LogLevel.TRACE, string, er);
	}

	@Override
	public void debug(String string, Throwable er) {
		printErr(LogLevel.DEBUG, string, er);
	}

	@Override
	public void warn(String string, Throwable er) {
		printErr(LogLevel.WARN, string, er);
	}

	@Override
	public void error(String string, Throwable er) {
		printErr(LogLevel.ERROR, string, er);
	}

	@Override
	public void fatal(String string, Throwable er) {
		printErr(LogLevel.FATAL, string, er);
	}

	@Override
	public void setLevel(LogLevel level) {
		
	}

	@Override
	public void setLogging(LogLevel level, boolean enableLogging) {}

	/**
	 * Returns this so that chained calls keep working on the same logger.
	 */
	@Override
	public SimpleLog setLogging(boolean enableLogging) {
		return this;
	}

	/**
	 * Returns the same object, so every "created" log shares its output and counters.
	 */
	@Override
	public SimpleLog create() {
		return this;
	}

	@Override
	public long getCounter(LogLevel level) {
		return counters[level.ordinal()];
	}
}
