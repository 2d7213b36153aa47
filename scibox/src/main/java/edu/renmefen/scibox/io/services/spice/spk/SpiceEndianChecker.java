package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.si.io.services.ascii.ASCIIString;

import java.io.IOException;
import java.io.InputStream;

/**
 * Detects byte order by looking for an endian tag in the first 400 bytes of a SPICE file.
 */
public class SpiceEndianChecker
{
    /**
     * Indicator for big endian encoding.
     */
    public static final int BIG_ENDIAN = 0;
    /**
     * Indicator for little endian encoding.
     */
    public static final int LITTLE_ENDIAN = 1;

  /*
   * Endian tags searched for in the SPICE file header.
   */
  private static final String bigText = "BIG-IEEE";
  private static final String ltlText = "LTL-IEEE";

  /**
   * Check the file header to determine which type of endian encoding was
   * used to write this file.
   *
   * @param in the input stream
   * @return BIG_ENDIAN or LITTLE_ENDIAN or -1 for unrecognized
   * @throws IOException if the InputStream does not support mark/reset
   * or if unable to read bytes
   */
  public static int getEndian(InputStream in) throws IOException
  {
    if (!in.markSupported())
    {
      throw new IOException("SPICE file InputStream does not support mark and reset.");
    }

    // Exactly 400 bytes are read. At end of stream read returns -1, which is stored as a byte, so
    // a short file does not throw here.
    byte[] header = new byte[400];
    // The mark limit of 10000 exceeds the 400 bytes read, so the reset stays valid.
    in.mark(10000);
    for (int pos = 0; pos < header.length; pos++)
    {
      header[pos] = (byte) in.read();
    }
    String content = ASCIIString.getString(header);
    in.reset();
    // The big-endian tag is checked first and wins if both tags appear.
    if (content.contains(bigText))
    {
      return SpiceEndianChecker.BIG_ENDIAN;
    }
    else if (content.contains(ltlText))
    {
      return SpiceEndianChecker.LITTLE_ENDIAN;
    }
    return -1;
  }

  /**
   * Check the file header to determine which type of endian encoding was
   * used to write this file.  Don't reset as do other method
   *
   * @param in the input stream
   * @return BIG_ENDIAN or LITTLE_ENDIAN or -1 for unrecognized
   * @throws IOException if unable to read bytes
   */
  public static int getEndianNoReset(InputStream in) throws IOException
  {
    // Consumes 400 bytes, so the caller continues reading after the header.
    byte[] header = new byte[400];
    for (int pos = 0; pos < header.length; pos++)
    {
      header[pos] = (byte) in.read();
    }
    String content = ASCIIString.getString(header);
    if (content.contains(bigText))
    {
      return SpiceEndianChecker.BIG_ENDIAN;
    }
    else if (content.contains(ltlText))
    {
      return SpiceEndianChecker.LITTLE_ENDIAN;
    }
    return -1;
  }

  /**
   * Each of these calls reads the header again. The reset versions leave the stream where it was.
   */
  public static boolean isLittleEndian(InputStream in) throws IOException { return SpiceEndianChecker.LITTLE_ENDIAN == getEndian(in); }
  public static boolean isBigEndian(InputStream in) throws IOException { return SpiceEndianChecker.BIG_ENDIAN == getEndian(in); }
  public static boolean isLittleEndianNoReset(InputStream in) throws IOException { return SpiceEndianChecker.LITTLE_ENDIAN == getEndianNoReset(in); }
  public static boolean isBigEndianNoReset(InputStream in) throws IOException { return SpiceEndianChecker.BIG_ENDIAN == getEndianNoReset(in); }

  /** Chooses the data input source from the file's endian tag; anything that
   * is not big endian is read as little endian.  The stream is reset afterwards.
   * @param in
   * @return the matching data input source
   * @throws IOException
   */
  public static SPKDataInputSrc getDataInputSrc(InputStream in) throws IOException
  {
    // An unrecognized header (-1) is read as little endian.
    SPKDataInputSrc dataInputSrc = null;
    if (SpiceEndianChecker.isBigEndian(in))
    {
      dataInputSrc = new BigEndianDataInputSrc();
    }
    else
    {
      dataInputSrc = new LittleEndianDataInputSrc();
    }
    return dataInputSrc;
  }

  /** Same as getDataInputSrc but for a stream that cannot be reset; the
   * header bytes are consumed.
   * @param in
   * @return the matching data input source
   * @throws IOException
   */
  public static SPKDataInputSrc getDataInputSrcNoReset(InputStream in) throws IOException
  {
    // A stream left 400 bytes further on; only one header check is made, so the bytes are read
    // once.
    SPKDataInputSrc dataInputSrc = null;
    if (SpiceEndianChecker.isBigEndianNoReset(in))
    {
      dataInputSrc = new BigEndianDataInputSrc();
    }
    else
    {
      dataInputSrc = new LittleEndianDataInputSrc();
    }
    return dataInputSrc;
  }
}
