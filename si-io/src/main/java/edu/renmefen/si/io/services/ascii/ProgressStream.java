/*
 * Status stream that also takes a progress increment with each message.
 */
package edu.renmefen.si.io.services.ascii;

public interface ProgressStream extends StatusStream {
	public void println(int deltaProgress, String message);
}
