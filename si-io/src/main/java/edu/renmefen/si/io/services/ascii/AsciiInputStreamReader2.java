/*
 * Splits lines the same way as AsciiInputStreamReader over a ByteBuf of twice bufSize, with LF, CR
 * and CRLF each ending a line and any unterminated tail returned before null. As bytes are scanned
 * each is also stored in charLine at the same index, and a line is the String over charLine from
 * charPos up to the terminator. charLine is not moved when fillBuffer shifts the buffer, but every
 * scan restarts at charPos and rewrites those slots, so the copied range is always current.
 */
package edu.renmefen.si.io.services.ascii;

import edu.renmefen.si.core.services.collection.ByteBuf;

import java.io.IOException;
import java.io.InputStream;

/**
 * AsciiInputStreamReader2 builds each line from a char array instead of ByteBuf.getString
 */
class AsciiInputStreamReader2 implements AsciiReader {
    private static char LF = 10;
    private static char CR = 13;

    InputStream in;
    ByteBuf buf;
    char[] charLine;
    int charPos;

    boolean eof = false;
    protected int iLine = 0;
    private String curLine;
    private int bufSize;

    AsciiInputStreamReader2(InputStream input, int bufSize) {
        in = input;
        this.bufSize = bufSize;
        buf = new ByteBuf(bufSize * 2);
        charLine = new char[bufSize * 2];
        buf.setLength(0);
        charPos = 0;
    }

    AsciiInputStreamReader2(InputStream input) {
        this(input, 4096);
    }

    /**
     * Same contract as in AsciiInputStreamReader: when charPos is 0 and bufSize or more bytes hold
     * no terminator, an IOException is thrown instead of reading past the array.
     */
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
            for (int i = charPos; i < length; i++) {
                char c = buf.getChar(i);
                charLine[i] = c;
                if (c == LF) {
                    curLine = new String(charLine, charPos, i - charPos);
                    charPos = i + 1;
                    iLine++;
                    return curLine;
                } else if (c == CR) {
                    curLine = new String(charLine, charPos, i - charPos);
                    charPos = i + 1;
                    iLine++;
                    // When the CR is the last buffered byte the buffer is refilled at once; if
                    // more input follows, the shift moves the byte after the CR to index 0, where
                    // the check below drops it if it is LF, so a CRLF split across reads ends just
                    // one line.
                    if (charPos == length) {
                        fillBuffer();
                    }
                    if (charPos < length) {
                        if (buf.getChar(charPos) == LF)
                            charPos++;
                    }
                    return curLine;
                }
                charLine[i] = c;
            }
            fillBuffer();
        }

        // After end of input the remaining bytes are scanned once more and an unterminated tail
        // becomes the last line; a stream ending right after a terminator returns null with no
        // trailing empty line.
        int length = buf.getLength();
        if (charPos < length) {
            for (int i = charPos; i < length; i++) {
                char c = buf.getChar(i);
                charLine[i] = c;
                if (c == LF) {
                    curLine = new String(charLine, charPos, i - charPos);
                    charPos = i + 1;
                    iLine++;
                    return curLine;
                } else if (c == CR) {
                    curLine = new String(charLine, charPos, i - charPos);
                    charPos = i + 1;
                    iLine++;

                    if (charPos < length) {
                        if (buf.getChar(charPos) == LF)
                            charPos++;
                    }
                    return curLine;
                }
            }
            curLine = new String(charLine, charPos, length - charPos);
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
