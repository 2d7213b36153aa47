package edu.renmefen.si.io.services.web;

import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;

import java.io.File;
import java.io.IOException;

/**
 * The constructor writes the page header. close() must be called to write the closing tags and
 * release the file.
 */
public class SimpleHTML {
  AsciiFileOutputStream out;

  /**
   * All text is written verbatim, so callers must escape any markup characters themselves.
   */
  public SimpleHTML(String title, File outputFile)
      throws IOException {
    out = new AsciiFileOutputStream(outputFile);
    out.println("<HTML>");
    out.println("<TITLE>");
    out.println(title);
    out.println("</TITLE>");
    out.println("<BODY>");
  }

  /**
   * The paragraph tag is left unclosed.
   */
  public void printParagragh(String paragraph) {
     out.println("<p>");
     out.println(paragraph);
  }
  public void println(String line) {
     out.println(line + "<br>");
  }
  public void println() {
     out.println("<br>");
  }

  public void startUL() {
    out.println("<UL>");
  }
  public void printListItem(String item) {
    out.println("<LI>" + item + "</LI>");
  }
  public void endUL() {
    out.println("</UL>");
  }

  public void printH2(String title) {
    out.printf("<H2>%s</H2>\n", title);
  }
  public void printH3(String title) {
    out.printf("<H3>%s</H3>\n", title);
  }

  /** Add a html image src tag
   *
   * @param filename to source image (relative path)
   **/
  public void addImage(String filename) {
    out.println(String.format("<img src=\"%s\">", filename));
  }

  /**Format as html image src tag with parent anchor link
   *
   * @param filename to link to
   * @param xSize image size in pixels
   * @param ySize image size in pixels
   * @return string for html
   */
  public static String formatLinkedThumbnailImage(String filename, int xSize, int ySize) {
    // The thumbnail links to the same file, scaled to xSize by ySize pixels.
    return String.format("<A HREF=\"%s\"><img src=\"%s\" WIDTH=\"%s\" HEIGHT=\"%s\"></A>",
                         filename, filename, xSize, ySize);
  }

  /** Format html link tag
   * 
   * @param href file to link to
   * @param text link displays this text
   * @return string for html
   */
  public static String formatHREF(String href, String text) {
    return String.format("<A HREF=\"%s\">%s</A>", href, text);
  }

  /**
   * close file
   * @throws IOException
   */
  public void close()
      throws IOException {
    out.println("</BODY>");
    out.println("</HTML>");
    out.close();
  }

 /** add start tag including any needed attributes
  * tag is added in angle brackets with no embedded " characters
  *
  * @param tag
  */
  public void printTagOpen(String tag) {
    out.println(String.format("<%s>", tag));
  }
  /** add start tag including style sheet class attribute
   * tag is added in angle brackets with no embedded " characters
   *
   * @param tag
   * @param styleClass name of css style
   */
  public void printTagOpen(String tag, String styleClass) {
    // The class attribute is unquoted, so styleClass must be a single token without spaces.
    out.println(String.format("<%s class=%s>", tag, styleClass));
  }

  /** add end tag (thou shalt not embed any " chars)
   *
   * @param tag
   */
  public void printTagClose(String tag) {
    out.println(String.format("</%s>", tag));
  }
}
