/*
 * Supplies the whole-array write by delegating with the array's full length, so subclasses
 * implement only the length form.
 */
package edu.renmefen.si.io.services.sources.net;

import java.io.IOException;

public abstract class NetOutputBase implements NetOutput
{
	@Override
	public void write( byte buf[] ) throws IOException
  {
    write( buf, buf.length );
  }

}
