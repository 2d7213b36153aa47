/*
 * Plays a sound for each Log4j event at or above a threshold level, while the Playsound setting is
 * on. The sound file is looked up as a resource at each qualifying event. Both the file and the
 * threshold can be changed after construction.
 */
package edu.renmefen.si.io.builders.log4J;

import edu.renmefen.si.core.services.classUtil.ResourceLoader;
import edu.renmefen.si.io.services.logging.LogLevel;
import edu.renmefen.si.io.services.sources.Audio;
import edu.renmefen.si.io.services.varState.VarStates;

import java.net.URL;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;

public class SoundAppender extends AbstractAppender {

  String soundFile;
  private Level level;
  private VarStates setting;

  public SoundAppender( VarStates setting, String soundFile, LogLevel logLevel ) {
    // The appender is named after the first sound file; setSoundFile does not rename it.
    super( soundFile, null, null );
    this.setting = setting;
    this.soundFile = soundFile;
    level = logLevel.toLevel();
    super.start();
  }

  @Override
  public void append( LogEvent event ) {
    // The level is tested first, so events below it never read the setting. Playsound is read on
    // every event, so toggling it takes effect at once.
    if( event.getLevel().isMoreSpecificThan( level ) && setting.get( "Playsound", false ) ) {
      URL ins = ResourceLoader.findResource( getClass(), soundFile );
      // When the lookup returns null, no sound plays and the event passes silently.
      if( ins != null ) {
        Audio.playSound( ins );
      }
    }
  }

  public void setLogLevel( LogLevel logLevel ) {
    this.level = logLevel.toLevel();
  }

  public void setSoundFile( String v ) {
    soundFile = v;
  }
}
