/*
 * Collects all printed output in a StringBuffer that callers read through getBuffer or toString.
 * Each println appends the value and then a single "\n". Because close does nothing, the text
 * stays readable and writable after closing.
 */
package edu.renmefen.si.io.services.ascii;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * stream for making strings from the union of the output of print statements
 */
public class StringBufferAsciiStream implements AsciiStream {

  /**
   * buffer
   */
  private StringBuffer s;

  /**
   * @param s sets the buffer
   */
  public StringBufferAsciiStream(StringBuffer s) {
    // The given buffer is kept, not copied, so output is appended to the caller's buffer and any
    // changes made outside show up here.
    this.s = s;
  }

  /**
   * constructor
   */
  public StringBufferAsciiStream() {
    s = new StringBuffer();
  }

  /**
   * @return buffer so far
   */
  public StringBuffer getBuffer() {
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
    s.append(v);
  }

  @Override
  public void print(Object obj) {
    s.append(obj);
  }

  @Override
  public void println(String v) {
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
    // Swaps in a new buffer instead of emptying the old one, so a buffer passed to the constructor
    // or taken earlier from getBuffer keeps its text and gets no further output.
    s = new StringBuffer();
  }

  @Override
  public String toString() {
    return s.toString();
  }
}
