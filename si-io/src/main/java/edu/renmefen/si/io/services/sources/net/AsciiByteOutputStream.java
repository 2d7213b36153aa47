/*
 * Adapts a ByteOutput into an ASCII text stream. print encodes the string with the platform
 * default charset and writes all of its bytes, logging any IOException instead of throwing it.
 * println appends a newline and goes through print.
 */
package edu.renmefen.si.io.services.sources.net;

import edu.renmefen.si.io.services.ascii.AsciiStreamBase;
import edu.renmefen.si.io.services.logging.Log;

import java.io.IOException;

public class AsciiByteOutputStream extends AsciiStreamBase
{
  private ByteOutput out;
  public AsciiByteOutputStream( ByteOutput out )
  {
    this.out = out;
  }
  @Override
  public void print( String v )
  {
    try
    {
      out.write(v.getBytes() );
    } catch ( IOException e )
    {
      Log.error("Unexpected io write", e);
    }
  }

  @Override
  public void println( String v )
  {
    print(v + "\n");
  }

  @Override
  public void close() throws IOException
  {
    out = null;
  }

}
