/*
 * Reads CSV text line by line from a file or stream, passing over lines that start with a comment
 * marker ("#" unless another is given) and wrapping the rest in CSVLine. nextCSV pulls one line at
 * a time, processCSV pushes every line to a consumer, and parse loads a whole file into a list.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.ConsumerWithExceptionT;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.ascii.CommentedAsciiFileReader;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CommentedCSVFile extends CommentedAsciiFileReader{
	
	public CommentedCSVFile(InputStream input, String commentAnotation) throws IOException {
		super(input, commentAnotation);
	}

	public CommentedCSVFile(InputStream input) throws IOException {
		super(input, "#");
	}
	
	public CommentedCSVFile(File file, String commentAnotation) throws IOException{
		this(new FileInputStream(file), commentAnotation);
	}
	
	public CommentedCSVFile(File file) throws IOException{
		this(new FileInputStream(file), "#");
	}
	
	public CSVLine nextCSV() throws IOException, BuildException{
		String s = readLine();
		while(s!=null){
			// Only comment lines are skipped here, so an empty line still comes back as a CSVLine,
			// unlike in processCSV and parse.
			if(!s.startsWith(cnotation)){ return new CSVLine(s); }
			s = readLine();
		}
		return null;
	}
	
	public static void processCSV(File file, ConsumerWithExceptionT<CSVLine,Exception> csvConsumer) throws FileNotFoundException, IOException{
		// try-with-resources closes the reader even when the consumer fails.
		try(CommentedCSVFile in = new CommentedCSVFile(file);){
			in.processCSV(csvConsumer);
		}
	}
	
	public static void processCSV(InputStream ins, ConsumerWithExceptionT<CSVLine,Exception> csvConsumer) throws FileNotFoundException, IOException{
		try(CommentedCSVFile in = new CommentedCSVFile(ins);){
			in.processCSV(csvConsumer);
		}
	}
	
	public void processCSV(ConsumerWithExceptionT<CSVLine,Exception> csvConsumer) throws IOException{
		for(String line = readLine(); line!=null; line = readLine()) {
			try {
				// Any failure from CSVLine or the consumer stops the loop and is rethrown as an
				// IOException that names the line being processed.
				if(line.length()>0 && !line.startsWith(cnotation)) { csvConsumer.tryToAccept(new CSVLine(line)); }
			} catch (Exception e) {
				throw new IOException("Error processing " + line, e);
			}
		}
	}
	
	public static VectorT<CSVLine> parse(File f) throws FileNotFoundException, IOException{
		final VectorT<CSVLine> lines = new VectorT<CSVLine>();
		StringBuffer sb = AsciiFileReader.readAll(f);
		try( StringBufferAsciiReader in  = new StringBufferAsciiReader(sb); ){
			for(String line = in.readLine(); line!=null; line = in.readLine()) {
				try {
					// This static path always uses "#" as the comment marker, since it has no
					// reader instance holding a marker of its own.
					if(line.length()>0 && !line.startsWith("#")) { lines.add(new CSVLine(line)); }
				} catch (Exception e) {
					throw new IOException("Error processing " + line, e);
				}
			}
			return lines;
		}
	}
	
}
