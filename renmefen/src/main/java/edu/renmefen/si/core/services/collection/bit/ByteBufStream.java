/*
 * Sequential reader over a ByteBuf's array: each typed read fetches at the cursor, then advances
 * it by the value's width (1, 2, 4 or 8 bytes).
 */
package edu.renmefen.si.core.services.collection.bit;

import edu.renmefen.si.core.services.collection.ByteBuf;

import java.io.IOException;
import java.io.InputStream;

public class ByteBufStream extends ByteBuf {

    private int pos = 0; //reader position

    public ByteBufStream(byte[] byteArray) {
        super(byteArray);
    }

    public ByteBufStream(int size) {
        super(size);
    }

    /**
     * Loads up to getLength bytes starting at index 0 and returns the stream's count or -1; the
     * cursor is untouched, so call rewind before reading the new data.
     */
    public int read(InputStream in) throws IOException {
        return in.read(b, 0, getLength());
    }

    public byte read() {
        return b[pos++];
    }

    public short readShort() {
        short v = getShort(pos);
        pos += 2;
        return v;
    }

    public int readInt() {
        int v = getInt(pos);
        pos += 4;
        return v;
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public long readLong() {
        long v = getLong(pos);
        pos += 8;
        return v;
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    /**
     * Fills buf from the cursor, then advances by nByte and returns buf for chaining.
     */
    public ByteBuf read(int nByte, ByteBuf buf) {
        get(pos, nByte, buf);
        pos += nByte;
        return buf;
    }

    /**
     * Returns the new cursor; a negative nByte moves it back.
     */
    public int skip(int nByte) {
        pos += nByte;
        return pos;
    }

    public int getPosition() {
        return pos;
    }

    public void position(int bytePos) {
        pos = bytePos;
    }

    public void rewind() {
        pos = 0;
    }
}
