/*
 * Writes a byte array, either whole or up to an explicit length.
 */
package edu.renmefen.si.io.services.sources.net;

import java.io.IOException;

public interface ByteOutput
{
  public void write( byte buf[], int len ) throws IOException;
	public void write( byte buf[] ) throws IOException;
}
