/*
 * Forwards each print and println call to a StatusStream as a whole line, so print also ends the
 * line; close only drops the target.
 */
package edu.renmefen.si.io.services.ascii;

import java.io.IOException;

public class StatusAsciiStream extends AsciiStreamBase {

  private StatusStream out;

  public StatusAsciiStream(StatusStream out) {
    this.out = out;
  }

  @Override
  public void print(String v) {
    out.println(v);
  }

  @Override
  public void println(String v) {
    out.println(v);
  }

  @Override
  public void close() throws IOException {
    out = null;
  }

}
