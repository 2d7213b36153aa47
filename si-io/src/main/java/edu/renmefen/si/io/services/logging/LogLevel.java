package edu.renmefen.si.io.services.logging;

import org.apache.logging.log4j.Level;

/**
 * Log levels from the least to the most severe. Loggers index their per-level arrays by
 * ordinal(), so the order of the constants must not change.
 */
public enum LogLevel {
	TRACE(Level.TRACE),
	DEBUG(Level.DEBUG),
	INFO(Level.INFO),
	WARN(Level.WARN),
	ERROR(Level.ERROR),
	FATAL(Level.FATAL);

	private final Level level;

	private LogLevel(Level level) {
		this.level = level;
	}

	/**
	 * The Log4j level of the same name.
	 */
	public Level toLevel() {
		return level;
	}
}
