package edu.renmefen.si.io.services.ascii;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

/**
 * ascii reader that uses a string buffer
 */
public class StringBufferAsciiReader implements AsciiReader {

  /**
   * Reads a copy taken at construction, so later edits to the source buffer are not seen.
   */
  private BufferedReader in;

  /**
   * construct from string buffer
   * @param buf buffer
   */
  public StringBufferAsciiReader(StringBuffer buf) {
    in = new BufferedReader(new StringReader( buf.toString()));
  }

  /**
   * construct from string builder
   * @param buf buffer
   */
  public StringBufferAsciiReader(StringBuilder buf) {
    in = new BufferedReader(new StringReader( buf.toString()));

  }

  @Override
  public void close() throws IOException {
    // After close, readLine throws IOException instead of returning null.
    in.close();

  }

  @Override
  public String readLine() throws IOException {
    return in.readLine();
  }

  /**
   * construct a string buffer reader of the document indicated by the file
   * @param file file to read
   *
   * @return a reader
   *
   * @throws FileNotFoundException if the file cannot be located
   * @throws IOException           if the file cannot be read
   */
  public static StringBufferAsciiReader create(File file) throws FileNotFoundException, IOException {
    // The whole file is loaded into memory before any line is read.
    return new StringBufferAsciiReader(AsciiFileReader.readAll(file));
  }

}
