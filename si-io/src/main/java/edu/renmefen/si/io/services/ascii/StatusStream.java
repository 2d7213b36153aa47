/*
 * Receives text one line per call; StatusAsciiStream forwards its output here.
 */
package edu.renmefen.si.io.services.ascii;

public interface StatusStream {

  public void println(String v);
}
