package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.vector.StringVector;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CSVHTMLTable extends CSVHTML{

	/**
	 * Row backgrounds alternate: even rows white, odd rows (250,250,200).
	 */
	protected Color[] colors = new Color[]{Color.WHITE,new Color(250,250,200)};

	public CSVHTMLTable(String title, File file, String aut) throws FileNotFoundException {
		super(file, title, aut);
	}
	
	/**
	 * 
	 * @param title
	 * @param file
	 * @param purpose
	 * @param csvFile
	 * @return
	 * @throws BuildException
	 * @throws IOException
	 */
	public static String toHTMLTable(String title,File file,String purpose,File csvFile) throws BuildException, IOException{

		// Both resources are closed again by try-with-resources after the explicit close calls
		// below, and on any exception.
		try (CSVHTMLTable tab = new CSVHTMLTable(title,file,purpose);
				AsciiFileReader in = new AsciiFileReader(csvFile);) 
		{
			tab.println(String.format("<a href=\"%s\"> %s </a>",csvFile.getName(),csvFile.getName()+"(csv)"));
			String s = in.readLine();
			String prev = s;
			// Leading lines starting with # are skipped; only the last of them is kept for the
			// header.
			while(s != null && s.startsWith("#")){
				prev = s;
				s = in.readLine();
			}

			// When no line starts with #, prev equals the first data line and the table is opened
			// with no header; e.g. "#a,b" gives header cells a and b.
			if (prev != null && prev.startsWith("#")) {
				prev = prev.substring(1);
				SICsv csv = new SICsv(prev);
				tab.printHeader(csv);				
			} else {
				tab.printTableStart(100,1);
			}
			
			int i = 0;
			while(s != null){
				SICsv csv = new SICsv(s);
				tab.printTableItem(i++,csv);				
				s = in.readLine();
			}
			in.close();
			tab.endTable();
			tab.close();			
			return file.getName();		
		}
	}
	
	
	public void printHeader(SICsv csv){
		printTableHeaderStart(Color.LIGHT_GRAY);
		for(int i = 0; i < csv.size();i++){
			printTableHeaderItem(escapeHtml(csv.get(i)), Color.LIGHT_GRAY, 1);
		}		
	}
	
	
	public void printTableItem(int i,StringVector csv){
		// i%2 alternates the colors; i must be non-negative or the index is out of range.
		Color color = colors[i%2];		
		out.printf("<TR BGCOLOR=\"#%02X%02X%02X\">\n", 
				color.getRed(),
				color.getGreen(),
				color.getBlue());
		for (String s : csv) {
			out.printf("<TD>%s",escapeHtml(s));
		}
		out.println("</TR>");		
	}

	/**
	 * Replaces the five markup characters, e.g. a<b & "c" gives a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escapeHtml(String s){
		return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
	}
	
	
}
