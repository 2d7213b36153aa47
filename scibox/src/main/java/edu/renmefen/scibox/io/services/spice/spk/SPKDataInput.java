package edu.renmefen.scibox.io.services.spice.spk;

import java.io.IOException;

/**
 * The byte order is fixed by the implementation.
 */
public interface SPKDataInput
{
   void readFully(byte[] buffer) throws IOException;
   int readInt() throws IOException;
   double readDouble() throws IOException;

   /**
    * Skip n bytes, return bytes skipped
    * @param n number of bytes to skip
    * @return number of bytes skipped
    * @throws IOException
    */
   int skipBytes(int n) throws IOException;
}
