/*
 * Moves the leading run of lines that start with the comment prefix into header during
 * construction. The first non-comment line is read ahead and handed back by the first readLine
 * call, or null for empty or all-comment input; later calls go to the parent, so comment lines
 * after the header come back as ordinary lines.
 */
package edu.renmefen.si.io.services.ascii;

import edu.renmefen.si.core.services.collection.vector.StringVector;

import java.io.IOException;
import java.io.InputStream;

public class CommentedAsciiFileReader extends AsciiFileReader {
	protected String cnotation;
	protected StringVector header = new StringVector();
	protected String myLine;
	private boolean justRead;

	public CommentedAsciiFileReader(InputStream input, String commentNotation) throws IOException {
		super(input);
		cnotation = commentNotation;
		readHeader();
		justRead = true;
	}

	protected StringVector readHeader() throws IOException {
		myLine = super.readLine();

		while (myLine != null && myLine.startsWith(cnotation)) {
			header.add(myLine);
			myLine = super.readLine();
		}
		return header;
	}

	@Override
	public String readLine() throws IOException {
		if (justRead) {
			justRead = false;
			return myLine;
		} else {
			return super.readLine();
		}
	}

	public StringVector getHeader() {
		return header;
	}
}
