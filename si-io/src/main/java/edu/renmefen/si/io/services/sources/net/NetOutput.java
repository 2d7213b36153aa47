/*
 * Byte output that also has explicit open and close steps.
 */
package edu.renmefen.si.io.services.sources.net;

import java.io.IOException;

public interface NetOutput extends ByteOutput
{
  public void open() throws IOException;
  public void close() throws IOException;
}
