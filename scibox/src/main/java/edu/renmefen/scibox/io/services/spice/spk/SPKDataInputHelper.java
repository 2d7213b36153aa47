/*
 * Reads fixed-size values from an SPKDataInput: a string built from raw bytes with the platform
 * charset, or n doubles read in sequence using the input's byte order.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import java.io.IOException;

public class SPKDataInputHelper
{
  public String readString(SPKDataInput din, int numChars) throws IOException
  {
    byte[] chars = new byte[numChars];
    din.readFully(chars);
    return new String(chars);
  }

  public double[] readDoubleArray(SPKDataInput din, int n) throws IOException
  {

    double buf[] = new double[n];
    for (int i = 0; i < n; i++)
    {
      buf[i] = din.readDouble();
    }
    return buf;
  }
}
