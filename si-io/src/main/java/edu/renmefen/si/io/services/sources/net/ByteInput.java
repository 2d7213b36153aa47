/*
 * Reads bytes into a buffer the caller supplies and returns an int result.
 */
package edu.renmefen.si.io.services.sources.net;

import java.io.IOException;

public interface ByteInput
{
  public int read( byte buf[] ) throws IOException;
}
