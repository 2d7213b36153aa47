/*
 * Tests the logging stack by redirecting System.out into a byte buffer and attaching
 * AsciiStreamAppender instances that write into string buffers, then comparing the exact text that
 * each level, threshold and enable flag lets through. Each test starts from a new SimpleLog4J over
 * the root logger. The Log4j root logger is global, so restore undoes the stdout swap, the root
 * level and any appenders of the two tested kinds. The sound test also waits for Audio's daemon
 * thread to report its failure on the captured console.
 */
package edu.renmefen.si.io.builders.log4J;

import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiStream;
import edu.renmefen.si.io.services.logging.ConsoleLog;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.logging.LogLevel;
import edu.renmefen.si.io.services.varState.VarStates;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.config.Configurator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Log, SimpleLog4J, AsciiStreamAppender and SoundAppender. */
public class TestLogging {
	/**
	 * Gathers everything printed to System.out while a test runs; assertions read it with
	 * toString.
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private PrintStream systemOut;
	private Level rootLevel;
	private SimpleLog4J root;

	@BeforeEach
	public void capture() {
		systemOut = System.out;
		// Autoflush is on, so each println reaches console before an assertion reads it.
		System.setOut(new PrintStream(console, true));
		// Saved so restore can put back the global root level after tests that call setLevel.
		rootLevel = LogManager.getRootLogger().getLevel();
		root = new SimpleLog4J();
	}

	/** Restores stdout, the root level and the root logger's appenders. */
	@AfterEach
	public void restore() {
		System.setOut(systemOut);
		Configurator.setRootLevel(rootLevel);
		// Only appenders of these two classes are removed, so appenders configured outside the
		// tests stay attached.
		for (Appender appender : root.getLogger().getAppenders().values()) {
			if (appender instanceof AsciiStreamAppender || appender instanceof SoundAppender) {
				root.getLogger().removeAppender(appender);
			}
		}
	}

	@Test
	public void logGoesToConsoleByDefault() {
		// Without any setup the static Log.the is the console log, so Log.info lands in the
		// captured stream.
		Assertions.assertSame(ConsoleLog.the, Log.the);
		// Other tests may already have counted INFO messages, so only the increase by one is
		// checked.
		long infos = Log.the.getCounter(LogLevel.INFO);
		Log.info("ground station in view");
		Assertions.assertEquals("INFO: ground station in view" + System.lineSeparator(), console.toString());
		Assertions.assertEquals(infos + 1, Log.the.getCounter(LogLevel.INFO));
	}

	@Test
	public void simpleLog4JLogsAtItsLevelAndNotBelow() {
		StringBufferAsciiStream out = new StringBufferAsciiStream();
		// a named logger with its own appender, so its own logger config, follows setLevel too
		SimpleLog4J named = new SimpleLog4J("TestLogging.named");
		AsciiStreamAppender own = new AsciiStreamAppender(new StringBufferAsciiStream(), "%m", false, LogLevel.TRACE);
		named.addAppender(own);
		// With the pattern "%p %m|" each accepted event is written as its level, its message and a
		// bar, in the order the events were logged.
		root.addAppender(new AsciiStreamAppender(out, "%p %m|", false, LogLevel.TRACE));
		// At WARN, "below" is dropped while "at" and "above" pass; turning ERROR off then drops
		// "disabled"; the named logger's info is below WARN, and its warn still reaches out
		// through the root appender.
		root.setLevel(LogLevel.WARN);
		root.info("below");
		root.warn("at");
		root.log(LogLevel.ERROR, "above");
		root.setLogging(LogLevel.ERROR, false);
		root.error("disabled");
		named.info("named below");
		named.warn("named at");
		named.getLogger().removeAppender(own);
		// a copy's own enable flags govern what it writes
		SimpleLog4J copy = root.create();
		copy.setLogging(LogLevel.WARN, false);
		copy.log(LogLevel.WARN, "copy off");
		// The copy has WARN switched off, so "copy off" is absent from out.
		Assertions.assertEquals("WARN at|ERROR above|WARN named at|", out.getBuffer().toString());
	}

	@Test
	public void asciiStreamAppenderKeepsItsThreshold() {
		StringBufferAsciiStream out = new StringBufferAsciiStream();
		// The appender's own threshold is INFO, apart from the logger's level.
		AsciiStreamAppender appender = new AsciiStreamAppender(out, "%m;", false, LogLevel.INFO);
		root.addAppender(appender);
		// The logger at TRACE passes everything: "d" is cut by the appender's INFO threshold and
		// "i" passes; once the threshold is ERROR, "w" is cut and the fatal "f" passes, giving
		// "i;f;".
		root.setLevel(LogLevel.TRACE);
		root.debug("d");
		root.info("i");
		appender.setLogLevel(LogLevel.ERROR);
		root.warn("w");
		root.fatal("f");
		Assertions.assertEquals("i;f;", out.getBuffer().toString());
	}

	@Test
	public void soundAppenderReachesAudio(@TempDir File dir) throws Exception {
		// not audio data, so Audio reports whether or not a sound device exists
		File sound = new File(dir, "alert.wav");
		// Plain text, so AudioSystem cannot read it as audio and Audio.play takes its failure
		// path.
		AsciiFileOutputStream.write(sound, "not a wave file");
		VarStates setting = new VarStates("Sound");
		// The node is new, so each getState adds a state holding the given value.
		setting.getState("Playsound", true);
		setting.getState("Message sound file", sound.getPath());
		setting.getState("Console Log Level", LogLevel.ERROR);
		StringBufferAsciiStream out = new StringBufferAsciiStream();
		root.addAppender(new AsciiStreamAppender(out, "%m;", false, LogLevel.TRACE));
		root.attachSound(setting);
		root.setLevel(LogLevel.TRACE);

		root.error("battery low");
		root.info("after");
		// Sound plays on a daemon thread, so both messages are written at once, whatever happens
		// to the sound.
		Assertions.assertEquals("battery low;after;", out.getBuffer().toString());
		// Audio reports from its own thread, so the console is polled every 20 ms for up to five
		// seconds.
		long end = System.currentTimeMillis() + 5000;
		while (!console.toString().contains("Unable to play sound") && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// Audio logs only its first failure in the JVM, so this expects that no earlier sound in
		// the same run has failed.
		Assertions.assertTrue(console.toString().contains("WARN: Unable to play sound " + sound.toURI().toURL()),
				console.toString());
	}
}
