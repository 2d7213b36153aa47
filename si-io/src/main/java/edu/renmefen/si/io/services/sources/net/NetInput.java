/*
 * Byte input that also has explicit open and close steps.
 */
package edu.renmefen.si.io.services.sources.net;

import java.io.IOException;

public interface NetInput extends ByteInput
{
  public void open() throws IOException;
  public void close() throws IOException;

}
