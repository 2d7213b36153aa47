package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.services.collection.vector.StringVector;
import edu.renmefen.si.io.services.ascii.AsciiStream;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * 
 * Set of commands for formating HTML documents.
 *
 */
public class CSVHTML implements AsciiStream {

	/**
	 * All output goes through this stream; close() writes the closing BODY and HTML tags and then
	 * closes it.
	 */
	protected PrintStream out;
	protected String filename;
	String author;

	/**
	 * Init the output stream with css
	 * 
	 * @param filename
	 *            output file
	 * @param title
	 *            document title
	 * @param aut
	 * @param css
	 *            style sheet as a string
	 * @throws FileNotFoundException
	 */
	public CSVHTML(String filename, String title, String aut, String css) throws FileNotFoundException {
		this.filename = filename;
		out = new PrintStream(new FileOutputStream(filename));
		out.println("<HTML>");
		out.printf("<HEAD><TITLE>%s</TITLE>\n", title);
		// The style sheet text is embedded inside an HTML comment within the STYLE element.
		out.println("<STYLE TYPE=\"text/css\"> <!-- "+css+"--> </STYLE>");
		print("</HEAD>");
		author = aut;
	}

	/**
	 * 
	 * Inits the output HMTL file with no body.
	 * 
	 * @param filename
	 *            the file name to use for output.
	 * @param title
	 *            the HTML file title
	 * @param aut
	 *            the author of the doc
	 * @throws FileNotFoundException
	 */
	public CSVHTML(String filename, String title, String aut) throws FileNotFoundException {
		// Delegates to the File constructor, which writes the title and HEAD close on one line and
		// links no style sheet.
		this(new File(filename),title,aut); 
	}
	
	public CSVHTML(String filename, String title, String aut,File cssFile) throws FileNotFoundException {
		
		this.filename = filename;
		out = new PrintStream(new FileOutputStream(filename));
		out.println("<HTML>");
		out.printf("<HEAD><TITLE>%s</TITLE>\n", title);
		// Only the file name of cssFile is used. printCSS prefixes it with ../style/, so the sheet
		// must sit in a style directory one level above the output file's directory.
		printCSS(cssFile.getName());
		print("</HEAD>");
		author = aut;
	}

	/**
	 * 
	 * Inits the output HMTL file.
	 * 
	 * @param filename
	 *            the file name to use for output.
	 * @param title
	 *            the HTML file title
	 * @param aut
	 *            the author of the doc
	 * @throws FileNotFoundException
	 */
	public CSVHTML(File file, String title, String aut) throws FileNotFoundException {
		out = new PrintStream(new FileOutputStream(file));
		// Here filename keeps only the last path element, unlike the String constructors, which
		// keep the path as given.
		filename = file.getName();
		out.println("<HTML>");
		out.printf("<HEAD><TITLE>%s</TITLE></HEAD>\n", title);
		author = aut;
	}

	/**
	 * This is the only constructor that also opens BODY; with the others the caller does that
	 * before writing content.
	 */
	public CSVHTML(File file, String title, String aut,String cssFile) throws FileNotFoundException {
		out = new PrintStream(new FileOutputStream(file));
		filename = file.getName();
		out.println("<HTML>");
		// No line break follows the title, so the style sheet link continues on the same line.
		out.printf("<HEAD><TITLE>%s</TITLE>",title);
		printCSS(cssFile);
		print("</HEAD>");
		printBodyOpen();
		author = aut;
	}

	/**
	 * Creates a parapgragh of text in the HTML file.
	 * 
	 * @param title
	 *            paragraph body
	 */
	public void printParagragh(String title){
		// Only the opening tag is written; the next block element ends the paragraph.
		out.println("<p>");
		out.println(title);
	}
	
	/**
	 * Method writes an H2 with the specified title to the HTML page.
	 * 
	 * @param title
	 *            of the HTML section.
	 */
	public void printH2(String title) {
		out.printf("<H2>%s</H2>\n", title);
	}

	/**
	 * Method writes an H3 with the specified title to the HTML page.
	 * 
	 * @param title
	 *            of the HTML section.
	 */
	public void printH3(String title) {
		out.printf("<H3>%s</H3>\n", title);
	}

	/**
	 * Method starts an HTML table and builds one row as the table heading of
	 * the strings in the supplied arraylist, TH uses bold fonts.
	 * 
	 * 
	 * @param csv
	 *            ArrayList
	 * @param background
	 *            color of the table.
	 */
	public void printTableHeader(StringVector csv,Color background) {
		out.println("<TABLE width=\"100%\" border=\"1\">");
		// Each component 0 to 255 becomes two uppercase hex digits, e.g. (250,250,200) gives
		// #FAFAC8.
		out.printf("<TR BGCOLOR=\"#%02X%02X%02X\">\n", 
				background.getRed(),
				background.getGreen(),
				background.getBlue());
		for (String s : csv) {
			out.printf("<TH colspan = 1 COLOR=\"#000000\">%s</TH>\n", s);
		}
		out.println("</TR>");
	}
	
	/**
	 * Opens a table and its first row without closing either; follow with header items, then
	 * printTableHeaderEnd.
	 */
	public void printTableHeaderStart(Color color) {
		out.println("<TABLE width=\"100%\" border=\"1\">");
		out.printf("<TR BGCOLOR=\"#%02X%02X%02X\">\n", 
				color.getRed(),
				color.getGreen(),
				color.getBlue());
	}

	public void printTableStart(int percentWidth,int border) {
		out.println("<TABLE width=\""+percentWidth+"%\" border=\""+border+"\">");
	}
	
	public void printTableHeaderStart(Color color,int border) {
		out.println("<TABLE width=\"100%\" border=\""+border+"\">");
		out.printf("<TR BGCOLOR=\"#%02X%02X%02X\">\n", 
				color.getRed(),
				color.getGreen(),
				color.getBlue());
	}

	
	public void printTableSecondaryHeaderStart(Color color) {
		out.printf("<TR BGCOLOR=\"#%02X%02X%02X\">\n", 
				color.getRed(),
				color.getGreen(),
				color.getBlue());
	}

	
	/** @see #printTableHeaderStart(Color) */
	public void printTableHeaderItem(String item,Color color,int spanColumn) {
		// Color and span are concatenated into the pattern itself; only item passes through %s.
		out.printf("<TH colspan = "+spanColumn+" " + format(color) + ">%s</TH>\n",item);
	}

	public void printTableHeaderItemCentered(String item,Color color,int spanColumn) {
		out.printf("<TD colspan = "+spanColumn+" " + format(color) + "><CENTER>%s</CENTER></TD>\n",item);
	}
	
	/**
	 * Produces a COLOR attribute, not BGCOLOR; e.g. Color.LIGHT_GRAY (192,192,192) gives
	 * COLOR="#C0C0C0".
	 */
	private String format(Color color){
		return String.format("COLOR=\"#%02X%02X%02X\"", 
			color.getRed(),
			color.getGreen(),
			color.getBlue());
	}
	
	
	/**
	 * Ends the table header.
	 * 
	 */
	public void printTableHeaderEnd() {
		out.println("</TR>");
	}

	public void printTableItem(StringVector csv,Color color){
		out.printf("<TR BGCOLOR=\"#%02X%02X%02X\">\n", 
				color.getRed(),
				color.getGreen(),
				color.getBlue());
		for (String s : csv) {
			// Cells are written without line breaks; a newline follows only the closing TR.
			out.printf("<TD>%s</TD>", s);
		}
		out.println("</TR>");
	}

	public void printTableItemCentered(StringVector csv,Color color){
		out.printf("<TR BGCOLOR=\"#%02X%02X%02X\">\n", 
				color.getRed(),
				color.getGreen(),
				color.getBlue());
		for (String s : csv) {
			out.printf("<TD><CENTER>%s</CENTER></TD>", s);
		}
		out.println("</TR>");
	}

	/**
	 * @param filename
	 * @return
	 */
	public static String formatImage(String filename){		
		return String.format("<img src=\"%s\">", filename);
	}

	public static String formatLinkedThumbnailImage(String filename,int xThumb,int yThumb){		
		// The same filename serves as link target and image source; xThumb and yThumb go into
		// WIDTH and HEIGHT as plain numbers.
		return String.format("<A HREF=\"%s\"><img src=\"%s\" WIDTH=\"%s\" HEIGHT=\"%s\"></A>", filename
				,filename,xThumb,yThumb);
	}
	
	public static String formatHREF(String link, String text){
		return String.format("<A HREF=\"%s\">%s</A>", link,text );
	}
	
	/**
	 * Ends the table.
	 */
	public void endTable() {
		out.println("</TABLE>");
	}
	
	public void printInternalAnchor(String line){
		out.println(String.format("<A name=\"%s\"></A>", line));
	}

	/**
	 * Writes the closing BODY and HTML tags, then closes the file; nothing written afterwards
	 * reaches it.
	 */
	@Override
	public void close() {
		printBodyClose();
		out.println("</HTML>");
		out.close();
	}

	public String getFilename() {
		return filename;
	}

	/**
	 * Print line in ASCII adds a line break.
	 * 
	 * @param line
	 *            to print.
	 */
	@Override
	public void println(String line) {
		// The pattern already ends in a newline and println adds another, so each line gets BR and
		// then a blank line.
		out.println(String.format("%s<BR>\n", line));
	}

	/**
	 * Method used to print text inline.
	 * 
	 * @see AsciiStream#print(String)
	 */
	@Override
	public void print(boolean v) {
		out.print(v);
	}

	/** @see #print(boolean) */
	@Override
	public void print(byte v) {
		out.print(v);
	}

	/** @see #print(boolean) */
	@Override
	public void print(double v) {
		out.print(v);		
	}

	/** @see #print(boolean) */
	@Override
	public void print(int v) {
		out.print(v);
	}

	/** @see #print(boolean) */
	@Override
	public void print(Object obj) {
		// Unlike the other print overloads this one ends the line, and a null obj throws
		// NullPointerException.
		out.println(obj.toString());
	}

	/** @see #print(boolean) */
	@Override
	public void print(String v) {
		out.print(v);
		
	}
	
	/** @see AsciiStream#printF(String, Object...) */
	@Override
	public void printF(String format,Object... args ){
		String s = String.format(format, args);
		// replaceAll matches only LF here, so a CR produced by %n on Windows stays in front of
		// each BR.
		s = s.replaceAll("\n", "<BR>");
		out.print(s);
	}

	/** @see AsciiStream#println(boolean) */
	@Override
	public void println(boolean v) {
		// Prints the bare word without BR, unlike the other println overloads, which go through
		// println(Object).
		out.println(new Boolean(v));
	}

	/** @see #println(boolean) */
	@Override
	public void println(byte v) {
		println(new Byte(v));
	}

	/** @see #println(boolean) */
	@Override
	public void println(double v) {
		println(new Double(v));
	}

	/** @see #println(boolean) */
	@Override
	public void println(int v) {
		println(new Integer(v));
	}

	/** @see #println(boolean) */
	@Override
	public void println(Object obj) {
		out.println(String.format("%s<BR>\n", obj.toString()));
	}

	public void printCSS(String cssFile) {
		// println appends BR after the link tag; the href is relative to the output file's
		// directory.
		println("<link rel=\"stylesheet\" href=\"../style/"+cssFile+"\" type=\"text/css\" media=\"screen\" >");
	}
	
	public void printBodyOpen() {
		print("<BODY>\n");
	}

	public void printBodyClose() {
		print("</BODY>\n");
	}

	public void printTagOpen(String tag) {
		out.println(String.format("<%s>", tag));
	}

	public void printTagOpen(String tag,String styleClass) {
		// The class value is written unquoted, so it must not contain spaces.
		out.println(String.format("<%s class=%s>", tag,styleClass));
	}
	
	
	public void printTagClose(String tag) {
		out.println(String.format("</%s>", tag));
	}

}
