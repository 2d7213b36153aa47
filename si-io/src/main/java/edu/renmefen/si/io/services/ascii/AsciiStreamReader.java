/*
 * Reads lines from a string, a StringBuffer or an input stream using AsciiInputStreamReader2
 * scanning; text is wrapped in a StringInputStream, and the default buffer is 4096 bytes.
 */
package edu.renmefen.si.io.services.ascii;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class AsciiStreamReader extends AsciiInputStreamReader2 {

	public AsciiStreamReader(String s) throws UnsupportedEncodingException {
		super(new StringInputStream(s));
	}

	public AsciiStreamReader(StringBuffer s) throws UnsupportedEncodingException {
		super(new StringInputStream(s));
	}

	public AsciiStreamReader(InputStream input, int bufSize) {
		super(input, bufSize);
	}

	public AsciiStreamReader(InputStream input) {
		this(input, 4096);
	}

}
