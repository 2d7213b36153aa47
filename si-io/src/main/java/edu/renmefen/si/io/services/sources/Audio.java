package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.io.services.logging.Log;

import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Plays short sound files through javax.sound.sampled.
 */
public class Audio {
	/**
	 * Only the first failure is logged: the warning may itself reach a sound appender, which would
	 * call playSound again and fail again.
	 */
	private static final AtomicBoolean failureReported = new AtomicBoolean(false);

	/**
	 * Plays the sound at url on a daemon thread and returns at once. A missing sound device or an
	 * unreadable file is logged and otherwise ignored, so callers such as log appenders are never
	 * held up or interrupted by sound.
	 */
	public static void playSound(URL url) {
		Thread player = new Thread(() -> play(url), "Audio " + url);
		player.setDaemon(true);
		player.start();
	}

	private static void play(URL url) {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(url)) {
			Clip clip = AudioSystem.getClip();
			clip.addLineListener(event -> {
				// The clip holds the audio line until it is closed.
				if (event.getType() == LineEvent.Type.STOP) {
					clip.close();
				}
			});
			clip.open(in);
			clip.start();
		} catch (Exception | LinkageError er) {
			if (failureReported.compareAndSet(false, true)) {
				Log.warn("Unable to play sound " + url + ": " + er);
			}
		}
	}
}
