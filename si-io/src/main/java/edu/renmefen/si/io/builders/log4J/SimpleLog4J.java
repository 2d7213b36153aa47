/*
 * Adapts a Log4j Logger to the SimpleLog interface. Each level method increments a class-wide
 * counter, then forwards to the logger only if that level's per-instance enable flag is set. The
 * six AsciiStreams built in init route text back through those same methods, so log(), the stream
 * getters and the direct calls share counting and gating. The logger can be the root logger, a
 * named one, a given one, or one from a private LoggerContext configured from a resource; extra
 * appenders, including a settings-driven sound appender, can be attached to it.
 */
package edu.renmefen.si.io.builders.log4J;

import edu.renmefen.si.core.services.classUtil.ResourceLoader;
import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.ascii.AsciiStreamBase;
import edu.renmefen.si.io.services.logging.LogLevel;
import edu.renmefen.si.io.services.logging.SimpleLog;
import edu.renmefen.si.io.services.varState.VarState;
import edu.renmefen.si.io.services.varState.VarStates;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configurator;

public class SimpleLog4J implements SimpleLog {

  /**
   * These are indices into levels, enable and counters. The LogLevel-based methods index the same
   * arrays by ordinal(), so both agree only while LogLevel lists its six values in this order.
   */
  public final static int TRACE = 0;
  public final static int DEBUG = 1;
  public final static int INFO = 2;
  public final static int WARN = 3;
  public final static int ERROR = 4;
  public final static int FATAL = 5;

  protected LoggerContext context;
  private AsciiStream[] levels;
  private boolean[] enable;
  private Logger logger;
  /**
   * The counters are static, so the counts are shared by every instance and copy. Updates
   * synchronize on this array.
   */
  private static long[] counters = { 0, 0, 0, 0, 0, 0 };

  // ===========================================================

  public SimpleLog4J() {
    logger = LogManager.getRootLogger();
    init();
  }

  public SimpleLog4J( String logName ) {
    logger = LogManager.getLogger( logName );
    init();
  }

  public SimpleLog4J( Logger logger ) {
    this.logger = logger;
    init();
  }

  // ===========================================================

  private SimpleLog4J( SimpleLog4J log ) {
    // The copy writes to the very same Logger object.
    this.logger = log.logger;
    // The streams are made anew and bound to the copy's methods, so writes through them obey the
    // copy's enable flags. The context is not carried over and stays null.
    init();
    // This copy comes after init, which resets every flag to true. The copy starts with the
    // original's flags, and later changes to either stay separate.
    enable = Arrays.copyOf( log.enable, log.enable.length );
  }

  // ===========================================================

  public SimpleLog4J( String logName, String propertyFileName ) {
    // This is a context of its own, named by logName and kept apart from the global one LogManager
    // uses.
    context = new LoggerContext( logName );

    try {
      // Any exception from finding the resource, converting it to a URI or starting the context
      // falls to the catch below.
      context.setConfigLocation( ResourceLoader.findResource( getClass(), propertyFileName ).toURI() );
      context.start();
      logger = context.getLogger( logName );
    } catch( Exception e ) {
      String msg = "Error loading resource " + propertyFileName;
      // On failure, the logger of the same name from the global LogManager context is used, and
      // the error is also logged there.
      logger = LogManager.getLogger( logName );
      System.out.println( "\n" + msg + "\n" );
      e.printStackTrace();
      logger.error( msg );
    }
    // init runs on both the success and the failure path.
    init();
  }

  // ===========================================================

  public org.apache.logging.log4j.core.Logger getLogger() {
    // This throws ClassCastException if the logger passed to the constructor is not a core Logger.
    return (org.apache.logging.log4j.core.Logger) logger;
  }

  // ===========================================================

  private void init() {
    levels = new AsciiStream[6];
    enable = new boolean[] { true, true, true, true, true, true };
    // Each method reference binds to this instance, so a stream's writes are counted and gated
    // like direct calls.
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
    // This sets every LogLevel and returns this, so calls can be chained.
    for( LogLevel l : LogLevel.values() ) {
      setLogging( l, enableLogging );
    }
    return this;
  }

  // ///////////////////////////////////////////////////////////

  @Override
  final public SimpleLog4J create() {
    return new SimpleLog4J( this );
  }

  // ///////////////////////////////////////////////////////////

  @Override
  final public void setLevel( LogLevel level ) {
    // This sets the global root level and that of every logger config under it, such as the one
    // addAppender makes. It is independent of the per-instance enable flags.
    Configurator.setAllLevels( LogManager.ROOT_LOGGER_NAME, level.toLevel() );
  }

  // ---------------------------------------------------------
  // configure the file name of the ROLLING file using the class name (sets the
  // file name for the logger.)
  // ---------------------------------------------------------
  public static void updateLog4jConfiguration( Class<?> cls ) {
    // Only the simple name is used: for a class named Main, the property becomes Main.
    System.setProperty( "rollingFileName", cls.getSimpleName() );
  }

  // ///////////////////////////////////////////////////////////

  @Override
  final public void trace( String v ) {
    // The count goes up before the enable check, so getCounter counts calls even while a level is
    // disabled.
    synchronized( counters ) { counters[TRACE]++; }
    if( enable[TRACE] )
      logger.trace( v );
  }

  @Override
  final public void debug( String v ) {
    synchronized( counters ) { counters[DEBUG]++; }
    if( enable[DEBUG] )
      logger.debug( v );
  }

  @Override
  final public void info( String v ) {
    synchronized( counters ) { counters[INFO]++; }
    if( enable[INFO] )
      logger.info( v );
  }

  @Override
  final public void warn( String v ) {
    synchronized( counters ) { counters[WARN]++; }
    if( enable[WARN] )
      logger.warn( v );
  }

  @Override
  final public void error( String v ) {
    synchronized( counters ) { counters[ERROR]++; }
    if( enable[ERROR] )
      logger.error( v );
  }

  @Override
  final public void fatal( String v ) {
    synchronized( counters ) { counters[FATAL]++; }
    if( enable[FATAL] )
      logger.fatal( v );
  }

  // ++++++++++++++++++++++++++++++++++++++++++++++++++++

  @Override
  final public void trace( String v, Throwable er ) {
    // The Throwable overloads follow the same count-then-gate order and pass the throwable on to
    // the logger.
    synchronized( counters ) { counters[TRACE]++; }
    if( enable[TRACE] )
      logger.trace( v, er );
  }

  @Override
  final public void debug( String v, Throwable er ) {
    synchronized( counters ) { counters[DEBUG]++; }
    if( enable[DEBUG] )
      logger.debug( v, er );
  }

  @Override
  final public void warn( String v, Throwable er ) {
    synchronized( counters ) { counters[WARN]++; }
    if( enable[WARN] )
      logger.warn( v, er );
  }

  @Override
  final public void error( String v, Throwable er ) {
    synchronized( counters ) { counters[ERROR]++; }
    if( enable[ERROR] )
      logger.error( v, er );
  }

  @Override
  final public void fatal( String v, Throwable er ) {
    synchronized( counters ) { counters[FATAL]++; }
    if( enable[FATAL] )
      logger.fatal( v, er );
  }

  // ///////////////////////////////////////////////////////////

  @Override
  final public void log( LogLevel level, String message ) {
    // For example, log(WARN, "x") calls levels[3].println("x"), which calls warn("x"), so the
    // counter and the WARN flag apply as if warn were called directly.
    levels[level.ordinal()].println( message );
  }

  // ///////////////////////////////////////////////////////////

  @Override
  public long getCounter( LogLevel level ) {
    // This reads the shared static count, which holds calls from all instances.
    return counters[level.ordinal()];
  }

  // ///////////////////////////////////////////////////////////

  @Override
  public AsciiStream trace() {
    // The returned stream stays bound to this instance's enable flags.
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

  class Log4JAsciiStream extends AsciiStreamBase {

    /**
     * The consumer is one of the enclosing instance's level methods.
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
      // print behaves exactly like println: each call becomes one log event, with no buffering
      // until a line end.
      level.accept( v );
    }

    /**
     * Closing the stream leaves the logger and its appenders untouched.
     */
    @Override
    public void close() throws IOException {
      // nop
    }
  }

  // ***************************************************************************

  public void addAppender( Appender appender ) {
    ( (org.apache.logging.log4j.core.Logger) logger ).addAppender( appender );
  }

  // ***************************************************************************

  public void attachSound( VarStates setting ) {
    // These are the two settings keys, with their defaults, that drive the sound appender.
    VarState<LogLevel> consoleLogLevel = setting.getState( "Console Log Level", LogLevel.INFO );
    VarState<String> soundFile = setting.getState( "Message sound file", "" );
    SoundAppender appender = new SoundAppender( setting, soundFile.getValue(), consoleLogLevel.getValue() );
    // These listeners push later setting changes into the appender, so the threshold and the file
    // track the settings without a rebuild.
    consoleLogLevel.add( v -> appender.setLogLevel( v ) );
    soundFile.add( v -> appender.setSoundFile( v ) );
    ( (org.apache.logging.log4j.core.Logger) logger ).addAppender( appender );
  }

  // ***************************************************************************
}
