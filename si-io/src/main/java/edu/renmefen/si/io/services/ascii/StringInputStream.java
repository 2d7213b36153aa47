package edu.renmefen.si.io.services.ascii;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * an input stream of a buffer object
 */
public class StringInputStream extends ByteArrayInputStream {

  /**
   * input stream from a string
   * @param s string
   *
   * @throws UnsupportedEncodingException conversion fails
   */
  public StringInputStream(String s) throws UnsupportedEncodingException {
    // Encoded as UTF-8, which every JVM supports, so the declared exception does not occur in
    // practice.
    super(s.getBytes(StandardCharsets.UTF_8.name()));
  }

  /**
   * input stream from a string buffer
   * @param s string buffer
   *
   * @throws UnsupportedEncodingException conversion fails
   */
  public StringInputStream(StringBuffer s) throws UnsupportedEncodingException {
    // Same UTF-8 encoding as the String constructor.
    super(s.toString().getBytes(StandardCharsets.UTF_8.name()));
  }

}
