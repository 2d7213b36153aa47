/*
 * Wraps a stream as an SPKDataInput whose implementation fixes the byte order.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import java.io.InputStream;

public interface SPKDataInputSrc
{
   public SPKDataInput getDataInput(InputStream in);
}
