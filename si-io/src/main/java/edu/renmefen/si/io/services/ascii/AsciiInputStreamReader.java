/*
 * Splits an input stream into lines, treating LF, CR and CRLF each as one line end and stripping
 * them. Bytes sit in a ByteBuf of twice bufSize whose length marks the valid bytes, with charPos
 * at the first unread one; readLine scans from charPos and calls fillBuffer when no terminator is
 * buffered. After end of input it returns any unterminated tail as a last line, then null. iLine
 * counts returned lines for getLineNumber and getErrorLine.
 */
package edu.renmefen.si.io.services.ascii;

import edu.renmefen.si.core.services.collection.ByteBuf;

import java.io.IOException;
import java.io.InputStream;

class AsciiInputStreamReader implements AsciiReader {
	private static char LF = 10;
	private static char CR = 13;

	InputStream in;
	ByteBuf buf;
	int charPos;

	boolean eof = false;
	protected int iLine = 0;
	private String curLine;
	private int bufSize;
	private boolean skipLF = false;

	AsciiInputStreamReader(InputStream input, int bufSize) {
		in = input;
		this.bufSize = bufSize;
		buf = new ByteBuf(bufSize * 2);
		buf.setLength(0);
		charPos = 0;
	}

	AsciiInputStreamReader(InputStream input) {
		this(input, 4096);
	}

	private void fillBuffer() throws IOException {
		int length = buf.getLength();

		if (charPos > 0) { // first eliminate all characters we've used
			length = length - charPos;
			buf.shiftByte(charPos, length);
			charPos = 0;
			int nRead = in.read(buf.getByteArray(), length, bufSize);

			if (nRead > 0) {
				buf.setLength(length + nRead);
			} else {
				buf.setLength(length);
				eof = true;
			}
		} else { // appending
			// Reaching here means the buffer from index 0 holds no terminator; a partial line of
			// bufSize bytes or more is rejected, e.g. with bufSize 4096 a 4096-byte run without CR
			// or LF throws, which also keeps the bufSize-byte read inside the 2 * bufSize array.
			if (length >= bufSize) {
				throw new IOException(
					"Ascii File with line length " + length + " exceeding buffer size of " + bufSize);
			}
			int nRead = in.read(buf.getByteArray(), length, bufSize);
			if (nRead > 0) {
				buf.setLength(length + nRead);
			} else {
				eof = true;
			}
		}
	}

	/**
	 * @return next line of text read from file with eol delimiters stripped
	 */
	@Override
	public String readLine() throws IOException {
		while (!eof) {
			int length = buf.getLength();
			// A CR that was the last buffered byte on the previous call set skipLF; if the first
			// new byte is LF it is dropped here, so a CRLF split across a refill yields one line
			// and not an extra empty one.
			if (skipLF && charPos < length) {
				if (buf.getChar(charPos) == LF)
					charPos++;
				skipLF = false;
			}
			for (int i = charPos; i < length; i++) {
				char c = buf.getChar(i);
				if (c == LF) {
					curLine = buf.getString(charPos, i - charPos);
					charPos = i + 1;
					iLine++;
					return curLine;
				} else if (c == CR) {
					curLine = buf.getString(charPos, i - charPos);
					charPos = i + 1;
					iLine++;
					// The LF of a CRLF is skipped now if buffered, otherwise at the start of the next scan.
					if (charPos < length) {
						if (buf.getChar(charPos) == LF)
							charPos++;
					} else {
						skipLF = true;
					}

					return curLine;
				}
			}
			fillBuffer();
		}

		// After end of input the rest is scanned once more; an empty stream, or one ending right
		// after a terminator, reaches return null without yielding a trailing empty line.
		int length = buf.getLength();
		if (charPos < length) {
			for (int i = charPos; i < length; i++) {
				char c = buf.getChar(i);
				if (c == LF) {
					curLine = buf.getString(charPos, i - charPos);
					charPos = i + 1;
					iLine++;
					return curLine;
				} else if (c == CR) {
					curLine = buf.getString(charPos, i - charPos);
					charPos = i + 1;
					iLine++;

					if (charPos < length) {
						if (buf.getChar(charPos) == LF)
							charPos++;
					}
					return curLine;
				}
			}
            curLine = buf.getString(charPos, length - charPos);
            charPos = length;
            iLine++;
            return curLine;
		}
		return null;

	}

	public String getCurrentLine() {
		return curLine;
	}

	public String getErrorLine() {
		return iLine + ": " + curLine;
	}

	public int getLineNumber() {
		return iLine;
	}

	@Override
	public void close() throws IOException {
		in.close();
	}

}
