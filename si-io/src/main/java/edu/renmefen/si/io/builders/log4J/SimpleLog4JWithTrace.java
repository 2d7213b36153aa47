/*
 * Offers the same SimpleLog facade as the plain Log4j adapter, but keeps no logger: each enabled
 * call asks LogManager for a logger named by the simple name of the calling class. SecurityManager
 * is extended to read the call stack through getClassContext, which skips this class's own frames
 * and any AsciiStreamBase frames, so text sent through log() or a stream is credited to the
 * outside caller. The static counters, per-instance enable flags and stream routing work as in the
 * plain adapter. The Class constructor also sets the rolling file property and registers the
 * instance through Log.setLogger.
 */
package edu.renmefen.si.io.builders.log4J;

import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.ascii.AsciiStreamBase;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.logging.LogLevel;
import edu.renmefen.si.io.services.logging.SimpleLog;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

public class SimpleLog4JWithTrace extends SecurityManager implements SimpleLog {

  public final static int TRACE = 0;
  public final static int DEBUG = 1;
  public final static int INFO = 2;
  public final static int WARN = 3;
  public final static int ERROR = 4;
  public final static int FATAL = 5;

  private AsciiStream[] levels;
  private boolean[] enable;
  /**
   * These counts are static, shared by every instance and copy, and guarded by synchronizing on
   * the array.
   */
  private static long[] counters = { 0, 0, 0, 0, 0, 0 };

// ===========================================================

  public SimpleLog4JWithTrace( Class<?> cls ) {
    // The property is set before registration, so it is in place before any logging goes through
    // this instance.
    updateLog4jConfiguration( cls );
    init();
    // This registers the instance before the constructor returns.
    Log.setLogger( this );
  }

// ===========================================================

  public SimpleLog4JWithTrace() {
    // This constructor leaves the property unset and does not register the instance with Log.
    init();
  }

// ===========================================================

  private SimpleLog4JWithTrace( SimpleLog4JWithTrace log ) {
    // The copy gets its own streams bound to its own methods, so writes through them use the
    // copy's enable flags.
    init();
    // The copy takes the original's flags after init reset them; later changes to either stay
    // separate.
    enable = Arrays.copyOf( log.enable, log.enable.length );
  }

// ===========================================================

  private void init() {
    levels = new AsciiStream[6];
    enable = new boolean[] { true, true, true, true, true, true };
    levels[TRACE] = new Log4JAsciiStream( this::trace );
    levels[DEBUG] = new Log4JAsciiStream( this::debug );
    levels[INFO] = new Log4JAsciiStream( this::info );
    levels[WARN] = new Log4JAsciiStream( this::warn );
    levels[ERROR] = new Log4JAsciiStream( this::error );
    levels[FATAL] = new Log4JAsciiStream( this::fatal );
  }

  // ///////////////////////////////////////////////////////////

  @Override
  public void setLogging( LogLevel level, boolean enableLogging ) {
    enable[level.ordinal()] = enableLogging;
  }

// ===========================================================

  @Override
  final public SimpleLog setLogging( boolean enableLogging ) {
    for( LogLevel l : LogLevel.values() ) {
      setLogging( l, enableLogging );
    }
    return this;
  }

  // ///////////////////////////////////////////////////////////

  @Override
  final public SimpleLog4JWithTrace create() {
    return new SimpleLog4JWithTrace( this );
  }

  // ///////////////////////////////////////////////////////////

  @Override
  final public void setLevel( LogLevel level ) {
    // Only the root logger config changes; logger configs with their own level keep it.
    Configurator.setRootLevel( level.toLevel() );
  }

// ---------------------------------------------------------
  // configure the file name of the ROLLING file using the class name (sets the
  // file name for the logger.)
// ---------------------------------------------------------
  private void updateLog4jConfiguration( Class<?> cls ) {
    // For a class named Main, the property becomes Main.
    System.setProperty( "rollingFileName", cls.getSimpleName() );
  }

  // ///////////////////////////////////////////////////////////

  private Logger getLogger() {
    // The lookup is repeated on every enabled call. Loggers are keyed by simple name, so classes
    // with the same simple name in different packages share a logger.
    return LogManager.getLogger( getCallerClass() );
  }

  // ///////////////////////////////////////////////////////////

  @Override
  final public void trace( String v ) {
    synchronized( counters ) { counters[TRACE]++; }
    // getLogger, and with it the stack walk, runs only when the level is enabled; the count goes
    // up either way.
    if( enable[TRACE] ) getLogger().trace( v );
  }

  @Override
  final public void debug( String v ) {
    synchronized( counters ) { counters[DEBUG]++; }
    if( enable[DEBUG] ) getLogger().debug( v );
  }

  @Override
  final public void info( String v ) {
    synchronized( counters ) { counters[INFO]++; }
    if( enable[INFO] ) getLogger().info( v );
  }

  @Override
  final public void warn( String v ) {
    synchronized( counters ) { counters[WARN]++; }
    if( enable[WARN] ) getLogger().warn( v );
  }

  @Override
  final public void error( String v ) {
    synchronized( counters ) { counters[ERROR]++; }
    if( enable[ERROR] ) getLogger().error( v );
  }

  @Override
  final public void fatal( String v ) {
    synchronized( counters ) { counters[FATAL]++; }
    if( enable[FATAL] ) getLogger().fatal( v );
  }

  // ++++++++++++++++++++++++++++++++++++++++++++++++++++

  @Override
  final public void trace( String v, Throwable er ) {
    synchronized( counters ) { counters[TRACE]++; }
    if( enable[TRACE] ) getLogger().trace( v, er );
  }

  @Override
  final public void debug( String v, Throwable er ) {
    synchronized( counters ) { counters[DEBUG]++; }
    if( enable[DEBUG] ) getLogger().debug( v, er );
  }

  @Override
  final public void warn( String v, Throwable er ) {
    synchronized( counters ) { counters[WARN]++; }
    if( enable[WARN] ) getLogger().warn( v, er );
  }

  @Override
  final public void error( String v, Throwable er ) {
    synchronized( counters ) { counters[ERROR]++; }
    if( enable[ERROR] ) getLogger().error( v, er );
  }

  @Override
  final public void fatal( String v, Throwable er ) {
    synchronized( counters ) { counters[FATAL]++; }
    if( enable[FATAL] ) getLogger().fatal( v, er );
  }

  // ///////////////////////////////////////////////////////////

  @Override
  final public void log( LogLevel level, String message ) {
    // The stream calls the level method, and both frames are skipped when the caller is found.
    levels[level.ordinal()].println( message );
  }

  // ///////////////////////////////////////////////////////////

  @Override
  public long getCounter( LogLevel level ) {
    return counters[level.ordinal()];
  }

// ///////////////////////////////////////////////////////////

  @Override
  public AsciiStream trace() {
    return levels[TRACE];
  }

  @Override
  public AsciiStream debug() {
    return levels[DEBUG];
  }

  @Override
  public AsciiStream info() {
    return levels[INFO];
  }

  @Override
  public AsciiStream warn() {
    return levels[WARN];
  }

  @Override
  public AsciiStream error() {
    return levels[ERROR];
  }

  @Override
  public AsciiStream fatal() {
    return levels[FATAL];
  }

// ///////////////////////////////////////////////////////////

  private String getCallerClass() {
    // Element 0 is the currently executing class. Frames of this class, its nested classes and the
    // streams are skipped, so the first remaining element is the direct caller. The array always
    // holds at least this class.
    Class[] cls = getClassContext();
    // Matching own + "$" also skips nested classes such as Log4JAsciiStream.
    String own = SimpleLog4JWithTrace.class.getName();
    for( Class c : cls ) {
      // Any AsciiStreamBase subclass is skipped, even one outside this class. For Foo calling
      // log(INFO, "x"), the frames of log, the stream and info are all passed over, and "Foo" is
      // returned.
      if( !c.getName().equals( own ) && !c.getName().startsWith( own + "$" )
          && !AsciiStreamBase.class.isAssignableFrom( c ) ) {
        return c.getSimpleName();
      }
    }
    // If every frame is skipped, the outermost frame's class name is used.
    return cls[cls.length - 1].getSimpleName();
  }

// ///////////////////////////////////////////////////////////

  class Log4JAsciiStream extends AsciiStreamBase {

    /**
     * The consumer is a level method of the enclosing instance, so writes are counted and gated by
     * it.
     */
    private Consumer<String> level;

// ===========================================================

    public Log4JAsciiStream( Consumer<String> level ) {
      this.level = level;
    }

// ===========================================================

    @Override
    public void println( String v ) {
      level.accept( v );
    }

    @Override
    public void print( String v ) {
      // As with println, each print call becomes one log event.
      level.accept( v );
    }

    @Override
    public void close() throws IOException {
      // nop
    }
  }
}
