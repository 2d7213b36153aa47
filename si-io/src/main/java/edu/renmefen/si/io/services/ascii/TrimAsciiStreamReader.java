/*
 * Reads lines as AsciiInputStreamReader2 does but strips leading and trailing whitespace from each
 * one, and still passes null through at end of input.
 */
package edu.renmefen.si.io.services.ascii;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * A wrapper to automatically call trim() on every incoming data
 */
public class TrimAsciiStreamReader extends AsciiInputStreamReader2 {

  public TrimAsciiStreamReader(String s) throws UnsupportedEncodingException {
    super(new StringInputStream(s));
  }

  public TrimAsciiStreamReader(StringBuffer s) throws UnsupportedEncodingException {
    super(new StringInputStream(s), s.length());
  }

  public TrimAsciiStreamReader(InputStream input, int bufSize) {
    super(input, bufSize);
  }

  /**
   * @param input given inputstream
   */
  public TrimAsciiStreamReader(InputStream input) {
    // The default buffer is 4*1024 = 4096.
    this(input, 4*1024);
  }

  @Override
  public String readLine() throws IOException {
    String s = super.readLine();
    if (s != null) {
      // A line of only spaces comes back as "", not null, so callers still see it as a line.
      s = s.trim();
      return s;
    }
    else
      return null;
  }
}
