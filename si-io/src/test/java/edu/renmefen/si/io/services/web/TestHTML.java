/*
 * Writes HTML reports into temporary directories and checks the markup: the index and frame list
 * of a framed report, the exact page from SimpleHTML, the header and row colours of a CSVHTML
 * table, and CSVHTMLTable's conversion of a CSV file with markup escaped. Apart from the
 * SimpleHTML page, checks look for fragments with assertContains rather than whole files, so
 * surrounding markup can change without failing.
 */
package edu.renmefen.si.io.services.web;

import edu.renmefen.si.core.services.collection.vector.StringVector;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;
import edu.renmefen.si.io.services.csv.CSVHTML;
import edu.renmefen.si.io.services.csv.CSVHTMLTable;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** HTML reports. popBrowser needs a desktop browser and is not run. */
public class TestHTML {

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	/**
	 * Checks each fragment separately and prints the whole page on failure, so the missing
	 * fragment can be found.
	 */
	private static void assertContains(String page, String... parts) {
		for (String part : parts) {
			Assertions.assertTrue(page.contains(part), part + " missing from\n" + page);
		}
	}

	@Test
	public void framedHTMLWritesIndexAndLinks(@TempDir File tmp) throws Exception {
		File dir = new File(tmp, "report");
		// The report directory does not exist beforehand, so reading files from it shows the
		// writer created it.
		FramedHTML html = new FramedHTML(dir, "Mission", "tester");
		html.add("Orbit", "orbit.html");
		html.add("Power", "power.html");
		// The page named here becomes the FrameItem source in index.html.
		html.write("orbit.html");

		assertContains(read(new File(dir, "index.html")), "<TITLE>\nMission\n</TITLE>",
				"<FRAME src=\"FrameIndex.html\" name=\"FrameIndex\">", "<FRAME src=\"orbit.html\" name=\"FrameItem\">");
		assertContains(read(new File(dir, "FrameIndex.html")), "<H3>Mission</H3>",
				"<A HREF=\"orbit.html\" TARGET=\"FrameItem\">Orbit</A>", "<A HREF=\"power.html\" TARGET=\"FrameItem\">Power</A>");
	}

	@Test
	public void simpleAndCSVHTMLHoldTheirContent(@TempDir File dir) throws Exception {
		File simple = new File(dir, "simple.html");
		SimpleHTML page = new SimpleHTML("Pass summary", simple);
		page.printH2("Passes");
		page.startUL();
		page.printListItem("AOS 12:00");
		page.endUL();
		page.close();
		Assertions.assertEquals("<HTML>\n<TITLE>\nPass summary\n</TITLE>\n<BODY>\n<H2>Passes</H2>\n<UL>\n<LI>AOS 12:00</LI>\n</UL>\n</BODY>\n</HTML>\n",
				read(simple));

		File table = new File(dir, "table.html");
		CSVHTML csv = new CSVHTML(table, "Power", "tester");
		csv.printBodyOpen();
		// Colours are printed as hex, LIGHT_GRAY (192, 192, 192) as #C0C0C0 and WHITE as #FFFFFF.
		csv.printTableHeader(StringVector.create("t", "P"), Color.LIGHT_GRAY);
		csv.printTableItem(StringVector.create("0", "12.5"), Color.WHITE);
		csv.endTable();
		csv.close();
		String text = read(table);
		assertContains(text, "<HEAD><TITLE>Power</TITLE></HEAD>", "<TR BGCOLOR=\"#C0C0C0\">", ">t</TH>", ">P</TH>",
				"<TR BGCOLOR=\"#FFFFFF\">\n<TD>0</TD><TD>12.5</TD></TR>", "</TABLE>");
		Assertions.assertTrue(text.endsWith("</BODY>\n</HTML>\n"), text);
	}

	@Test
	public void csvHTMLTableEscapesMarkup(@TempDir File dir) throws Exception {
		File csv = new File(dir, "limits.csv");
		// A leading # marks the header line, whose fields become TH cells; the <, > and & in the
		// data must come out as entities.
		AsciiFileOutputStream.write(csv, "#name,rule\nbattery,V<28 & T>0\n");
		File html = new File(dir, "limits.html");
		// The returned value is the output file's name, not its path.
		Assertions.assertEquals("limits.html", CSVHTMLTable.toHTMLTable("Limits", html, "tester", csv));
		String text = read(html);
		assertContains(text, ">name</TH>", ">rule</TH>", "<TD>battery<TD>V&lt;28 &amp; T&gt;0</TR>");
		// with no # header line the table is still opened
		AsciiFileOutputStream.write(csv, "battery,28\n");
		CSVHTMLTable.toHTMLTable("Limits", html, "tester", csv);
		// Without a header line, the first data row follows the TABLE tag directly, on a white
		// background.
		assertContains(read(html), "<TABLE width=\"100%\" border=\"1\">\n<TR BGCOLOR=\"#FFFFFF\">\n<TD>battery<TD>28</TR>");
	}
}
