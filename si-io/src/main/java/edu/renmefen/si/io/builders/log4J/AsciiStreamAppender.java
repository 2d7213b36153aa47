/*
 * Forwards Log4j events to an AsciiStream: each event at or above the threshold level is formatted
 * by a PatternLayout and printed. The layout is rebuilt whenever the pattern or the exception flag
 * changes, and the threshold can be changed at run time.
 */
package edu.renmefen.si.io.builders.log4J;

import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.logging.LogLevel;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.layout.PatternLayout;

public class AsciiStreamAppender extends AbstractAppender {

  private AsciiStream   out;
  private Layout<String> layout;
  private Level         level;
  private boolean       writeExceptions;

  public AsciiStreamAppender( AsciiStream out, String pattern, boolean writeExceptions, LogLevel logLevel ) {
    // The appender is named after the stream's simple class name; the layout field below is
    // separate from the null layout given to the base class.
    super( out.getClass().getSimpleName(), null, null );
    this.out = out;
    level = logLevel.toLevel();
    // This must be set before setPattern, because the layout is built from it.
    this.writeExceptions = writeExceptions;
    setPattern( pattern );
    super.start();
  }

  @Override
  public void append( LogEvent event ) {
    // isMoreSpecificThan also passes equal levels: with a WARN threshold, WARN and ERROR events
    // print and INFO does not.
    if( event.getLevel().isMoreSpecificThan( level ) ) {
      // This uses print, not println, so any line break must come from the pattern.
      out.print( layout.toSerializable( event ) );
    }
  }

  public void setLogLevel( LogLevel logLevel ) {
    this.level = logLevel.toLevel();
  }

  public void setPattern( String pattern ) {
    this.layout = PatternLayout.newBuilder().withPattern( pattern ).withAlwaysWriteExceptions( writeExceptions ).build();
  }

  public void setPattern( String pattern, boolean writeExceptions ) {
    // The flag is stored first so that the rebuilt layout uses the new value.
    this.writeExceptions = writeExceptions;
    setPattern( pattern );
  }
}
