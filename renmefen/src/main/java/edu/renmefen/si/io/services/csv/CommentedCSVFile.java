/*
 * Reads CSV records from a line-oriented source while skipping comment lines, whose prefix
 * defaults to '#'. nextCSV pulls one record at a time. processCSV pushes each record to a consumer
 * until the input ends. parse reads a whole file into memory and returns all its records. The
 * static variants close the reader when done.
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

public class CommentedCSVFile extends CommentedAsciiFileReader {

	public CommentedCSVFile(InputStream input, String commentAnotation) throws IOException {
		super(input, commentAnotation);
	}

	public CommentedCSVFile(InputStream input) throws IOException {
		super(input, "#");
	}

	public CommentedCSVFile(File file, String commentAnotation) throws IOException {
		this(new FileInputStream(file), commentAnotation);
	}

	public CommentedCSVFile(File file) throws IOException {
		this(new FileInputStream(file), "#");
	}

	/**
	 * Returns null at the end of input. Unlike processCSV, it does not skip an empty line, which
	 * comes back as a record with no fields.
	 */
	public CSVLine nextCSV() throws IOException, BuildException {
		String s = readLine();
		while (s != null) {
			if (!s.startsWith(cnotation))
				return new CSVLine(s);
			s = readLine();
		}
		return null;
	}

	public static void processCSV(File file, ConsumerWithExceptionT<CSVLine, Exception> csvConsumer)
			throws FileNotFoundException, IOException {
		try (CommentedCSVFile in = new CommentedCSVFile(file)) {
			in.processCSV(csvConsumer);
		}
	}

	public static void processCSV(InputStream ins, ConsumerWithExceptionT<CSVLine, Exception> csvConsumer)
			throws FileNotFoundException, IOException {
		try (CommentedCSVFile in = new CommentedCSVFile(ins)) {
			in.processCSV(csvConsumer);
		}
	}

	/**
	 * Any failure while parsing or consuming a line, including an exception from the consumer,
	 * stops the loop and is rethrown as an IOException naming the line.
	 */
	public void processCSV(ConsumerWithExceptionT<CSVLine, Exception> csvConsumer) throws IOException {
		String line = readLine();
		while (line != null) {
			try {
				// Skips empty lines and lines starting with the marker the constructor
				// was given.
				if (line.length() > 0 && !line.startsWith(cnotation))
					csvConsumer.tryToAccept(new CSVLine(line));
			} catch (Exception e) {
				throw new IOException("Error processing " + line, e);
			}
			line = readLine();
		}
	}

	/**
	 * Always uses '#' as the comment prefix, whatever marker other readers are given.
	 */
	public static VectorT<CSVLine> parse(File f) throws FileNotFoundException, IOException {
		VectorT<CSVLine> lines = new VectorT<>();
		StringBuffer sb = AsciiFileReader.readAll(f);
		try (StringBufferAsciiReader in = new StringBufferAsciiReader(sb)) {
			String line = in.readLine();
			while (line != null) {
				try {
					if (line.length() > 0 && !line.startsWith("#"))
						lines.add(new CSVLine(line));
				} catch (Exception e) {
					throw new IOException("Error processing " + line, e);
				}
				line = in.readLine();
			}
			return lines;
		}
	}

}
