/*
 * Receives progress updates, each a caption plus a percentage value.
 */
package edu.renmefen.si.io.services.logging;

public interface ProgressListener {
	void report(String caption, double percent);
}
