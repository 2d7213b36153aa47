/*
 * Turns a CSV file into an HTML page holding one table, written through the inherited CSVHTML
 * output. toHTMLTable opens the page and prints a link to the source CSV. It takes the last of any
 * leading '#' lines as the column header, then prints every remaining line as a row whose
 * background alternates between two colors. Cells and link text pass through escapeHtml.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.vector.StringVector;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CSVHTMLTable extends CSVHTML {
	/**
	 * Row backgrounds, picked by row number modulo 2 in printTableItem.
	 */
	protected Color[] colors;

	public CSVHTMLTable(String title, File file, String author)
			throws FileNotFoundException {
		super(file, title, author);
		colors = new Color[] { Color.WHITE, new Color(250, 250, 200) };
	}

	public static String toHTMLTable(String title, File file, String author,
			File csvFile) throws BuildException, IOException {
		try (CSVHTMLTable tab = new CSVHTMLTable(title, file, author);
				AsciiFileReader in = new AsciiFileReader(csvFile)) {
			tab.println(String.format("<a href=\"%s\"> %s </a>",
					escapeHtml(csvFile.getName()),
					escapeHtml(csvFile.getName() + "(csv)")));
			String s = in.readLine();
			String prev = s;
			while (s != null && s.startsWith("#")) {
				prev = s;
				s = in.readLine();
			}
			// Only the last leading comment line becomes the header: for '#x,y', then '#a,b', then
			// '1,2', the header is a,b and row 0 is 1,2. When the first line is not a comment,
			// prev holds that data line, fails the '#' test, and no header is printed.
			if (prev != null && prev.startsWith("#")) {
				prev = prev.substring(1);
				SICsv csv = new SICsv(prev);
				tab.printHeader(csv);
			}

			int i = 0;
			while (s != null) {
				SICsv csv = new SICsv(s);
				tab.printTableItem(i++, csv);
				s = in.readLine();
			}
			in.close();
			tab.endTable();
			tab.close();
			// Returns the name of the HTML file written, not of the CSV.
			return file.getName();
		}
	}

	public void printHeader(SICsv csv) {
		printTableHeaderStart(Color.LIGHT_GRAY);
		for (int i = 0; i < csv.size(); i++) {
			printTableHeaderItem(csv.get(i), Color.LIGHT_GRAY, 1);
		}
	}

	public void printTableItem(int i, StringVector csv) {
		// Even rows get white and odd rows the second color, written as hex: (250,250,200) gives
		// #FAFAC8.
		Color color = colors[i % 2];
		out.printf("<TR BGCOLOR=\"#%02X%02X%02X\">\n", color.getRed(),
				color.getGreen(), color.getBlue());
		for (String s : csv) {
			out.printf("<TD>%s", escapeHtml(s));
		}
		out.println("</TR>");
	}

	/**
	 * Replaces the five markup characters, e.g. a<b & "c" -> a&lt;b &amp; &quot;c&quot;. Null
	 * stays null.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
