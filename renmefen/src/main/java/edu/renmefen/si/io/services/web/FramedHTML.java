/*
 * Builds a two-frame HTML report. Links are collected in an ordered vector, then write produces
 * index.html with a 20%/80% frameset and FrameIndex.html, a navigation page listing the links.
 * Links without their own target, and every entry inside a LabeledLinkList, open in the frame
 * named by frameName, the right-hand frame of index.html. Nested LabeledLinkList entries are
 * rendered recursively as bulleted lists. popBrowser opens index.html from the output folder, so
 * write must run before it.
 */
package edu.renmefen.si.io.services.web;

import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.core.services.collection.vector.StringVector;
import edu.renmefen.si.io.services.ascii.PrintAsciiStream;
import edu.renmefen.si.io.services.sources.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class FramedHTML implements SimpleLinkList {

	/**
	 * An empty string means no stylesheet link is written; write calls equals on it, so it must
	 * not be null.
	 */
	private String cssFile = "";

	protected Vector<SimpleLink> list;

	protected String name;

	/**
	 * Public and changeable, but it must be set before write, because it names the content frame
	 * and is the default TARGET for links.
	 */
	public String frameName = "FrameItem";

	private String author;

	protected File outputDir;

	public FramedHTML(String name, String author) throws IOException {
		this(name, author, "");
	}

	public FramedHTML(File outputDir, String name, String author)
			throws IOException {
		this(outputDir, name, author, "");
	}

	public FramedHTML(String name, String author, String cssFile)
			throws IOException {
		this(new File("."), name, author, cssFile);
	}

	/**
	 * Every other constructor ends here; the output directory is handed to FileUtil.mkDir at
	 * construction time, before anything is written.
	 */
	public FramedHTML(File outputDir, String name, String author,
			String cssFile) throws IOException {
		this.outputDir = outputDir;
		FileUtil.mkDir(this.outputDir);
		this.list = new Vector<SimpleLink>();
		this.author = author;
		this.name = name;
		this.cssFile = cssFile;
	}

	@Override
	public boolean add(SimpleLink report) {
		return list.add(report);
	}

	public void insert(SimpleLink report, int pos) {
		list.insertElementAt(report, pos);
	}

	public void add(String label, String link) {
		add(new LabeledTargetLink(label, link));
	}

	public void insert(String label, String link, int pos) {
		insert(new LabeledTargetLink(label, link), pos);
	}

	public void add(StringKeyDictionary<String> reports) {
		for (String rep : reports.getKeyNames()) {
			add(new LabeledTargetLink(rep, reports.get(rep)));
		}
	}

	/**
	 * Walking the keys from last to first and inserting each at pos keeps the dictionary's key
	 * order. For example, keys a, b, c inserted at pos 2 go c, then b (pushing c to 3), then a,
	 * giving a, b, c at 2..4.
	 */
	public void insert(StringKeyDictionary<String> reports, int pos) {
		StringVector names = reports.getKeyNames();
		for (int i = reports.size() - 1; i >= 0; i--) {
			String key = names.get(i);
			insert(new LabeledTargetLink(key, reports.get(key)), pos);
		}
	}

	/**
	 * Depth-first search for the first entry with a non-null link, descending into LabeledLinkList
	 * entries; returns null when no entry at any depth has a link.
	 */
	protected SimpleLink getFirstLink(Vector<? extends SimpleLink> list) {
		for (int i = 0; i < list.size(); i++) {
			SimpleLink link = list.get(i);
			if (link.getLink() != null)
				return link;

			if (link instanceof LabeledLinkList) {

				link = this.getFirstLink((LabeledLinkList) link);
				if (link != null && link.getLink() != null)
					return link;
			}
		}

		return null;
	}

	public void write(String firstItem) throws IOException {
		write(this.outputDir, firstItem);
	}

	public void write(File folder, String firstItem) throws IOException {

		// The left frame always loads FrameIndex.html, which the second block below writes into
		// the same folder.
		try (FileOutputStream fos = new FileOutputStream(new File(folder, "index.html"))) {
			PrintAsciiStream out = new PrintAsciiStream(fos);
			out.println("<HTML>");
			out.println("<TITLE>");
			out.println(name);
			out.println("</TITLE>");
			out.println("<FRAMESET cols=\"20%,80%\">");
			out.println("<FRAME src=\"FrameIndex.html\" name=\"FrameIndex\">");

			// With a null firstItem, the content frame stays empty until a link in the index is
			// clicked.
			if (firstItem != null)
				out.println(String.format("<FRAME src=\"%s\" name=\"%s\">", firstItem, this.frameName));
			else {
				out.println(String.format("<FRAME name=\"%s\">", this.frameName));
			}
			out.println("</FRAMESET>");
			out.println("<NOFRAMES>");
			out.println("<H2> Frame Alert</H2>");
			out.println("<P> This document is designed to be viewed using the frames feature. If you see this message, you are using a non-frame-capable web client.");
			out.println("</HTML>");
			out.close();
		} catch (IOException er) {
			throw new IOException("Error creating index.html", er);
		}

		try (FileOutputStream fos = new FileOutputStream(new File(folder, "FrameIndex.html"))) {
			PrintAsciiStream out = new PrintAsciiStream(fos);
			out.println("<HTML>");
			out.println("<HEAD><TITLE>");
			out.println(name + " Index");
			out.println("</TITLE>");

			if (!this.cssFile.equals("")) {
				out.println("<link rel=\"stylesheet\" href=\"" + this.cssFile + "\" type=\"text/css\" media=\"screen\">");
			}
			out.println("</HEAD>");
			out.println("<BODY>");
			out.println(String.format("<H3>%s</H3>", name));

			// The branch order matters: a LabeledLinkList becomes a nested list, and a
			// LabeledFrameLink gets no TARGET, so it loads in the index frame itself. Other links
			// open in their target or in frameName. Entries with a null link are printed as H4
			// headings.
			for (int i = 0; i < list.size(); i++) {
				SimpleLink link = list.get(i);
				if (link instanceof LabeledLinkList)
					write(out, (LabeledLinkList) link);
				else if (link instanceof LabeledFrameLink) {
					out.println(String.format("<br><A HREF=\"%s\">%s</A>", link.getLink(), link.getLabel()));
				} else if (link.getLink() != null) {
					// getTarget must not be null here; an empty target falls back to frameName.
					if (link.getTarget().equals("")) {
						out.println(String.format("<A HREF=\"%s\" TARGET=\"%s\">%s</A><br>", link.getLink(), this.frameName, link.getLabel()));
					} else
						out.println(String.format("<A HREF=\"%s\" TARGET=\"%s\">%s</A><br>", link.getLink(), link.getTarget(), link.getLabel()));
				} else {
					out.println("<H4>" + link.getLabel() + "</H4>");
				}
			}

			out.println("</BODY>");
			out.println("</HTML>");
			out.close();
		} catch (IOException er) {
			throw new IOException("Error creating index.html", er);
		}
	}

	public void write(String folder, String firstItem) throws IOException {
		write(new File(folder), firstItem);
	}

	/**
	 * Recurses once for each nested LabeledLinkList, emitting a paragraph label followed by a UL.
	 * Items ignore their own target and always open in frameName. An item whose link is null or
	 * empty is printed as plain text.
	 */
	private void write(PrintAsciiStream out, LabeledLinkList links) {
		if (links.getLink() == null) {
			out.println("<P>" + links.getLabel());
		} else {
			out.println(String.format("<P><A HREF=\"%s\" TARGET=\"%s\">%s</A>", links.getLink(), this.frameName, links.getLabel()));
		}

		out.println("<UL>");
		String format = "<LI><A HREF=\"%s\" TARGET=\"%s\">%s</A>";

		for (int j = 0; j < links.size(); j++) {
			SimpleLink link = links.get(j);

			if (link instanceof LabeledLinkList) {
				this.write(out, (LabeledLinkList) link);
			} else if (link.getLink() != null) {
				if (link.getLink().equals(""))
					out.println(String.format("<LI>%s", link.getLabel()));
				else
					out.println(String.format(format, link.getLink(), this.frameName, link.getLabel()));
			} else {

				out.println(String.format("<LI>%s", link.getLabel()));
			}
		}
		out.println("</UL>");
	}

	@Override
	public SimpleLink get(int i) {
		return list.get(i);
	}

	@Override
	public int size() {
		return list.size();
	}

	/**
	 * Groups the whole dictionary into one titled sublist appended at the end. The overload below
	 * places it at pos instead.
	 */
	public void add(String title, StringKeyDictionary<String> reports) {
		LabeledLinkList list = new LabeledLinkList(title);
		for (String report : reports.getKeyNames()) {
			list.add(report, reports.get(report));
		}
		this.add(list);
	}

	public void add(String title, StringKeyDictionary<String> reports, int pos) {
		LabeledLinkList list = new LabeledLinkList(title);
		for (String report : reports.getKeyNames()) {
			list.add(report, reports.get(report));
		}
		this.insert(list, pos);
	}

	public void popBrowser() {
		popBrowser(this.outputDir);
	}

	/**
	 * Static, so it can be called without an instance, but index.html must already exist in
	 * outputDir.
	 */
	public static void popBrowser(File outputDir) {
		File file = new File(outputDir, "index.html");
		URLUtil.openWebpage(file.toURI());
	}

}
