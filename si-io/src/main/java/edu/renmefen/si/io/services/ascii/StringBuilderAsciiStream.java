package edu.renmefen.si.io.services.ascii;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * stream for making strings from the union of the output of print statements
 */
public class StringBuilderAsciiStream implements AsciiStream {

  /**
   * buffer
   */
  private StringBuilder s;

  /**
   * @param s sets the buffer
   */
  public StringBuilderAsciiStream(StringBuilder s) {
    // Shares the caller's builder; no copy is made.
    this.s = s;
  }

  /**
   * constructor
   */
  public StringBuilderAsciiStream() {
    s = new StringBuilder();
  }

  /**
   * @return buffer so far
   */
  public StringBuilder getBuffer() {
    return s;
  }

  @Override
  public void print(String v) {
    s.append(v);
  }

  @Override
  public void print(double v) {
    s.append(v);
  }

  @Override
  public void print(int v) {
    s.append(v);
  }

  @Override
  public void print(boolean v) {
    s.append(v);
  }

  @Override
  public void print(byte v) {
    // Appends the numeric value, so byte 65 gives "65".
    s.append(v);
  }

  @Override
  public void print(Object obj) {
    s.append(obj);
  }

  @Override
  public void println(String v) {
    // Always a bare "\n", whatever the platform line separator is.
    s.append(v).append("\n");
  }

  @Override
  public void println(double v) {
    s.append(v).append("\n");
  }

  @Override
  public void println(int v) {
    s.append(v).append("\n");
  }

  @Override
  public void println(boolean v) {
    s.append(v).append("\n");
  }

  @Override
  public void println(byte v) {
    s.append(v).append("\n");
  }

  @Override
  public void println(Object obj) {
    s.append(obj).append("\n");
  }

  @Override
  public void printF(String pattern, Object... args) {
    StringWriter sout = new StringWriter();
    PrintWriter out = new PrintWriter(sout);
    // Formatting uses the default locale, so decimal separators can vary.
    out.printf(pattern, args);
    s.append(sout.toString());
  }

  @Override
  public void close() {
    ;
  }

  /**
   * reset the buffer to ""
   */
  public void clear() {
    // Builders returned earlier by getBuffer keep their old contents and stop receiving output.
    s = new StringBuilder();
  }

  @Override
  public String toString() {
    return s.toString();
  }

  /**
   * writes the buffer contents into an existing file
   * @param file target file
   *
   * @throws IOException if the file cannot be written
   */
  public void writeToFile(File file) throws IOException {
     // Without CREATE the file must already exist. TRUNCATE_EXISTING discards any old
     // contents. Text is encoded in the platform default charset.
     Files.write(file.toPath(), s.toString().getBytes(), StandardOpenOption.WRITE,
         StandardOpenOption.TRUNCATE_EXISTING);
  }
}
