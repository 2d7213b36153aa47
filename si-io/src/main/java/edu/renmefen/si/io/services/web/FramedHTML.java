package edu.renmefen.si.io.services.web;

import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.core.services.collection.vector.StringVector;
import edu.renmefen.si.io.services.ascii.PrintAsciiStream;
import edu.renmefen.si.io.services.sources.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/** Generates a FramedHTML page
 *
 */
public class FramedHTML implements SimpleLinkList {
  /**
   * An empty string means no stylesheet link is written to FrameIndex.html. A null value would
   * throw at the equals check in write.
   */
  private String cssFile = "";

  protected Vector<SimpleLink> list;
  protected String name;
  /** Name of the content frame that index links target
   */
  public String frameName = "FrameItem";

  private String author;

  protected File outputDir;

  /** Creates a page with a name and author, written to the current directory
   *
   * @param name
   * @param author
   * @throws IOException
   */
  public FramedHTML(String name, String author) throws IOException {
    // An empty stylesheet name means no stylesheet link.
    this(name, author, "");
  }

  /** Creates a page with a name and author, written to the outputDir
   *
   * @param outputDir
   * @param name
   * @param author
   * @throws IOException
   */
  public FramedHTML(File outputDir, String name, String author)
      throws IOException {
    this(outputDir, name, author, "");
  }

  /** Creates a page with a name, author and style sheet, written to the current directory
   *
   * @param name
   * @param author
   * @param cssFile
   * @throws IOException
   */
  public FramedHTML(String name, String author, String cssFile)
      throws IOException {
    // The output directory is the working directory.
    this(new File("."), name, author, cssFile);
  }

  /** Creates a page with a name, author and style sheet, written to the outputDir
   *
   * @param outputDir
   * @param name
   * @param author
   * @param cssFile
   * @throws IOException
   */
  public FramedHTML(File outputDir, String name, String author, String cssFile)
      throws IOException {
    this.outputDir = outputDir;
    // The directory is created here, but write(File, String) may be given a different folder, and
    // that folder is not created.
    FileUtil.mkDir(outputDir);

    list = new Vector<SimpleLink>();
    this.author = author;
    this.name = name;
    this.cssFile = cssFile;
  }

  /** Adds a FramedHTML item to this set
   *
   * @param title link to add to the index
   */
  @Override
  public boolean add(SimpleLink title) {
    return list.add(title);
  }

  /**
   * pos must be 0..size(), or Vector throws ArrayIndexOutOfBoundsException.
   */
  public void insert(SimpleLink title, int pos) {
    list.insertElementAt(title, pos);
  }

  /** Adds a FramedHTML item to this set
   *
   * @param label label to print in index
   * @param link link to content
   */
  public void add(String label, String link) {
    add(new LabeledTargetLink(label, link));
  }

  /** Inserts a FramedHTML item into this set
   *
   * @param label label to print in index
   * @param link link to content
   * @param pos position in the index
   */
  public void insert(String label, String link, int pos) {
    insert(new LabeledTargetLink(label, link), pos);
  }

  /** Adds a FramedHTML item for each label/link entry
   *
   * @param lists labels mapped to their links
   */
  public void add(StringKeyDictionary<String> lists) {
    for (String key : lists.getKeyNames()) {
      add(new LabeledTargetLink(key, lists.get(key)));
    }
  }

  /** Inserts a FramedHTML item for each label/link entry, keeping their order
   *
   * @param lists labels mapped to their links
   * @param pos position in the index
   */
  public void insert(StringKeyDictionary<String> lists, int pos) {
    StringVector keys = lists.getKeyNames();
    // Keys are inserted from last to first at the same pos, so they keep their order. For example,
    // keys a, b, c inserted at 2 end up at positions 2, 3 and 4.
    for (int i = lists.size() - 1; i >= 0; i--) {
      String key = keys.get(i);
      insert(new LabeledTargetLink(key, lists.get(key)), pos);
    }
  }

  /** returns the first link, recursively searching subtrees
   *
   * @param list
   * @return
   */
  protected SimpleLink getFirstLink(Vector<? extends SimpleLink> list) {
    for (int i = 0; i < list.size(); i++) {
      SimpleLink link = list.get(i);
      if (link.getLink() != null) {
        return link;
      } else if (link instanceof LabeledLinkList) {
        link = getFirstLink((LabeledLinkList) link);
        if (link != null && link.getLink() != null) {
          return link;
        }
      }
    }
    return null;
  }

  /** Write this set of FramedHTML items to the page, starting with index.html
   * then to the first link
   *
   * @param label page first shown in the content frame
   * @throws IOException
   */
  public void write(String label) throws IOException {
    write(outputDir, label);
  }

  /** Write this set of FramedHTML items to the page, starting with index.html
   * then to the first link
   *
   * @param folder folder to write to
   * @param firstItem page first shown in the content frame
   * @throws IOException
   */
  public void write(File folder, String firstItem)
      throws IOException {
    // Writes the outer frameset: the index takes 20% of the width and the content frame 80%. A
    // null firstItem leaves the content frame empty.
    try(FileOutputStream fos = new FileOutputStream(new File(folder, "index.html"))) {
      PrintAsciiStream out = new PrintAsciiStream(fos);
      out.println("<HTML>");
      out.println("<TITLE>");
      out.println(name);
      out.println("</TITLE>");
      out.println("<FRAMESET cols=\"20%,80%\">");
      out.println("<FRAME src=\"FrameIndex.html\" name=\"FrameIndex\">");
      if (firstItem != null) {
        out.println(String.format("<FRAME src=\"%s\" name=\"%s\">", firstItem, frameName));
      } else {
        out.println(String.format("<FRAME name=\"%s\">", frameName));
      }
      out.println("</FRAMESET>");
      out.println("<NOFRAMES>");
      out.println("<H2> Frame Alert</H2>");
      out.println(
          "<P> This document is designed to be viewed using the frames feature. If"
              + " you see this message, you are using a non-frame-capable"
              + " web client.");
      out.println("</HTML>");

      out.close();
    } catch (IOException er) {
      // If index.html fails, FrameIndex.html is not attempted.
      throw new IOException("Error creating index.html", er);
    }

    try(FileOutputStream fos = new FileOutputStream(new File(folder, "FrameIndex.html"))) {
      PrintAsciiStream out = new PrintAsciiStream(fos);
      out.println("<HTML>");
      out.println("<HEAD><TITLE>");
      out.println(name + " Index");
      out.println("</TITLE>");
      if (!cssFile.equals("")) {
        out.println("<link rel=\"stylesheet\" href=\""+cssFile+"\" type=\"text/css\" media=\"screen\">");
      }
      out.println("</HEAD>");
      out.println("<BODY>");
      out.println(String.format("<H3>%s</H3>", name));

      // Nested lists go through the recursive writer. LabeledFrameLink entries have no TARGET, so
      // by HTML rules they open in the index frame itself.
      for (int i = 0; i < list.size(); i++) {
        SimpleLink link = list.get(i);
        if (link instanceof LabeledLinkList) {
          write(out, (LabeledLinkList) link);
        } else if (link instanceof LabeledFrameLink) {
          out.println(String.format("<br><A HREF=\"%s\">%s</A>", link.getLink(), link.getLabel()));
        } else {
          if (link.getLink() != null) {
            // An empty target falls back to the content frame. A null target would throw here.
            if(link.getTarget().equals("")) {
              out.println(String.format("<A HREF=\"%s\" TARGET=\"%s\">%s</A><br>",
                  link.getLink(), frameName, link.getLabel()));
            } else {
              out.println(String.format("<A HREF=\"%s\" TARGET=\"%s\">%s</A><br>",
                  link.getLink(), link.getTarget(), link.getLabel()));

            }

          } else {
            // An entry with a null link becomes a heading rather than a link.
            out.println("<H4>" + link.getLabel() + "</H4>");
          }
        }
      }

      out.println("</BODY>");
      out.println("</HTML>");

      out.close();
    } catch (IOException er) {
      throw new IOException("Error creating FrameIndex.html", er);
    }
  }

  /** Write this set of FramedHTML items to the page, starting with index.html
   * then to the first link
   *
   * @param folder folder to write to
   * @param label page first shown in the content frame
   * @throws IOException
   */
  public void write(String folder, String label)
      throws IOException {
    write(new File(folder), label);
  }

  /**
   * This recurses for nested lists. Every link here targets frameName, and the items' own targets
   * are ignored. A null or empty link is printed as plain text.
   */
  private void write(PrintAsciiStream out, LabeledLinkList links) {
    if (links.getLink() == null) {
      out.println("<P>" + links.getLabel());
    } else {
      out.println(String.format("<P><A HREF=\"%s\" TARGET=\"%s\">%s</A>", links.getLink(), frameName,
                                links.getLabel()));
    }
    out.println("<UL>");
    String format = "<LI><A HREF=\"%s\" TARGET=\"%s\">%s</A>";
    for (int j = 0; j < links.size(); j++) {
      SimpleLink link = links.get(j);
      if (link instanceof LabeledLinkList) {
        write(out, (LabeledLinkList) link);
      } else if (link.getLink() != null) {
        if (link.getLink().equals("")) {
          out.println(String.format("<LI>%s", link.getLabel()));
        } else {
          out.println(String.format(format, link.getLink(), frameName,
                                    link.getLabel()));
        }
      } else {
        out.println(String.format("<LI>%s", link.getLabel()));
      }
    }
    out.println("</UL>");
  }

  /** Gets an item of this FramedHTML set
   *
   * @return the item at index i
   */
  @Override
  public SimpleLink get(int i) {
    return list.get(i);
  }

  /** Gets the number of items in this FramedHTML set
   *
   * @return the number of items added
   */
  @Override
  public int size() {
    return list.size();
  }

  /**
   * The dictionary becomes one sub-list under title. It has no link, so title prints as a plain
   * paragraph.
   */
  public void add(String title, StringKeyDictionary<String> reports) {
    LabeledLinkList list = new LabeledLinkList(title);
    for (String key : reports.getKeyNames()) {
      list.add(key, reports.get(key));
    }
    add(list);
  }

  /**
   * pos must be 0..size().
   */
  public void add(String title, StringKeyDictionary<String> reports, int pos) {
    LabeledLinkList list = new LabeledLinkList(title);
    for (String key : reports.getKeyNames()) {
      list.add(key, reports.get(key));
    }
    insert(list, pos);
  }

  /** Opens FramedHTML index document in default browser
   *
   */
  public void popBrowser() {
    popBrowser(outputDir);
  }

  /** Opens FramedHTML index document in default browser
   *
   */
  public static void popBrowser(File outputDir) {
    File file = new File(outputDir, "index.html");
    // This does nothing if the platform cannot open a browser.
    URLUtil.openWebpage(file.toURI());
  }
}
