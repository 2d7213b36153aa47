/*
 * Records log calls instead of printing them. It keeps the most recent message and the most recent
 * exception for getMessage and getException. Calls are counted per level in a static array shared
 * by all instances. All six stream accessors return one stream, and printing to it only replaces
 * the recorded message.
 */
package edu.renmefen.si.io.services.logging;

import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.ascii.AsciiStreamBase;

import java.io.IOException;

public class StubLog implements SimpleLog {
	/**
	 * Only the latest text is kept: every log call and every stream print overwrites it.
	 */
	String message;
	/**
	 * Set only by the exception overloads. So after error("a", ex) followed by info("b"),
	 * getMessage gives "b" while getException still gives ex.
	 */
	Throwable er;

	public String getMessage() {
		return message;
	}

	public Throwable getException() {
		return er;
	}
	
	/**
	 * Static, so counts accumulate across every StubLog instance. Slots are indexed by the level's
	 * ordinal.
	 */
	private static long[] counters = { 0, 0, 0, 0, 0, 0 };
	
	/**
	 * The int helpers count the call and record the message; nothing is printed, and the plain and
	 * error paths behave the same.
	 */
	private void println(int level, String message) {
		counters[level]++;
		this.message = message;
	}

	private void printErr(int level, String message) {
		counters[level]++;
		this.message = message;
	}

	private void printErr(int level, String message, Throwable er) {
		counters[level]++;
		this.message = message;
		this.er = er;
	}

	private void println(LogLevel level, String message) {
		println(level.ordinal(), message);
	}

	private void printErr(LogLevel level, String message) {
		printErr(level.ordinal(), message);
	}

	private void printErr(LogLevel level, String message, Throwable er) {
		printErr(level.ordinal(), message, er);
	}
	/**
	 * Counted and recorded under the given level whatever its severity, since no output stream is
	 * chosen.
	 */
	@Override
	public void log(LogLevel level, String message) {
		println(level, message);
	}

	
	/**
	 * Replaces the recorded message without touching any counter.
	 */
	private AsciiStream err = new AsciiStreamBase() {
		@Override
		public void close() throws IOException {
		}

		@Override
		public void println(String v) {
			StubLog.this.message = v;
		}

		@Override
		public void print(String v) {
			StubLog.this.message = v;
		}
	};
	/**
	 * The same object as err, so the out and err accessors hand back one stream.
	 */
	private AsciiStream out = err;		
	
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
	public void setLevel(LogLevel level) {}
	
	@Override
	public void setLogging(LogLevel level, boolean enableLogging) {}

	@Override
	public SimpleLog setLogging(boolean enableLogging) {
		return null;
	}
	
	/**
	 * Returns this, so the counters and recorded message are shared with the caller's instance.
	 */
	@Override
	public SimpleLog create() {
		return this;
	}
	
	/**
	 * Reads the static slot, giving the total across all instances.
	 */
	@Override
	public long getCounter(LogLevel level) {
		return counters[level.ordinal()];
	}
}
