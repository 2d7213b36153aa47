package edu.renmefen.si.io.services.byteBuf;

import edu.renmefen.si.core.services.collection.ByteBuf;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A ByteBuf Iterator
 */
public class ByteBufEnumerator extends ByteBuf {

  /**
   * Read cursor, kept apart from the write end held in length. The get methods read at it; the
   * next methods advance it by the value's width in bytes.
   */
  int pos = 0;

  public ByteBufEnumerator(ByteBuf buf) {
    super(buf);
  }
  
  public ByteBufEnumerator(ByteBuf buf, int pos) {
    super(buf);
    // Reading starts at pos, while appends still go to the end at length.
    this.pos = pos;
  }

  ///////////////////////////////////// N E W ////////////////////////////////////

  /**
   * @param n start and target size
   */
  public ByteBufEnumerator(int n) {
    super(n);
  }

  /**
   * @param buf initial bytes
   */
  public ByteBufEnumerator(byte[] buf) {
    super(buf);
  }

  ///////////////////////////////////// G E T ////////////////////////////////////

  /**
   * get the byte at the current position in the stream
   *
   * @return element
   */
  public byte getByte() {
    return get(pos);
  }

  public short getShort() {
    return getShort(pos);
  }

  /**
   * reads at the current position without advancing
   *
   * @return element
   */
  public int getInt() {
    return getInt(pos);
  }

  /**
   * reads at the current position without advancing
   *
   * @return element
   */
  public long getLong() {
    return getLong(pos);
  }

  /**
   * reads at the current position without advancing
   *
   * @return element
   */
  public float getFloat() {
    return getFloat(pos);
  }

  /**
   * reads at the current position without advancing
   *
   * @return element
   */
  public double getDouble() {
    return getDouble(pos);
  }

  ////////////////////////////////// N E X T ////////////////////////////////////

  /**
   * warning this will fetch up the next point
   *
   * @return element
   */
  public byte nextByte() {
    byte v = get(pos);
    pos++;
    return v;
  }

  /**
   * warning this will fetch up the next point
   *
   * @return element
   */
  public short nextShort() {
    short v = getShort(pos);
    pos += 2;
    return v;
  }

  /**
   * warning this will fetch up the next point
   *
   * @return element
   */
  public int nextInt() {
    int v = getInt(pos);
    pos += 4;
    return v;
  }

  /**
   * warning this will fetch up the next point
   *
   * @return element
   */
  public long nextLong() {
    long v = getLong(pos);
    pos += 8;
    return v;
  }

  /**
   * warning this will fetch up the next point
   *
   * @return element
   */
  public float nextFloat() {
    float v = getFloat(pos);
    pos += 4;
    return v;
  }

  /**
   * warning this will fetch up the next point
   *
   * @return element
   */
  public double nextDouble() {
    double v = getDouble(pos);
    pos += 8;
    return v;
  }

  /**
   * reads an integer of field size and then reads a string, without moving the position
   *
   * @return a string
   */
  public String getString() {
    int length = getInt(pos);
    // The layout is a 4-byte length followed by that many bytes; pos is not moved.
    return new String(b, pos + 4, length, StandardCharsets.UTF_8);
  }

  /**
   * reads a string of a given size, without first reading the field size
   *
   * @param length length of the string
   *
   * @return a string
   */
  public String getString(int length) {
    return new String(b, pos, length, Charset.defaultCharset());
  }

  /**
   * reads an integer of field size and then reads a string and post increments
   *
   * @return a string
   */
  public String nextString() {
    int length = getInt(pos);
    pos += 4;
    // For a 3-byte string, pos advances by 7: 4 for the length and 3 for the text.
    String s = new String(b, pos, length, StandardCharsets.UTF_8);
    pos += length;
    return s;
  }

  public void append(String v) {
    byte[] s = v.getBytes(StandardCharsets.UTF_8);
    append(s, 0, s.length);
  }

  ///////////////////////////////////// G E T   F I E L D /////////////////////////
  /**
   * reads at the current position without advancing
   *
   * @return element
   */
  public boolean getBoolean() {
    // Any nonzero byte reads as true, matching append(boolean), which writes 1 or 0.
    return getByte() != 0;
  }

  /**
   * warning this will fetch up the next point
   *
   * @return element
   */
  public boolean nextBoolean() {
    return nextByte() != 0;
  }

  public void append(byte v) {
    putByte(v, length++);
  }

  public void append(short v) {
    putShort(v, length);
    length += 2;
  }

  public void append(int v) {
    putInt(v, length);
    length += 4;
  }

  public void append(long v) {
    putLong(v, length);
    length += 8;
  }

  public void append(float v) {
    putFloat(v, length);
    length += 4;
  }

  public void append(double v) {
    putDouble(v, length);
    length += 8;
  }

  public void append(boolean v) {
    putByte(v ? (byte) 1 : 0, length++);
  }

  ///////////////////////////////////////// S P E C I A L ///////////////////////////////

  /**
   * appends an array region to the buffer, prefixed by the region length
   * 
   * @param array source array
   * @param arrayOffset start of the region in the source array
   * @param n length of the region
   */
  public void append(final byte[] array, int arrayOffset, int n) {
    // The region is written as a 4-byte length then the bytes, so 3 bytes add 7 to length.
    // next(byte[], int) reads this layout back.
    putInt(n, length);
    length += 4;
    System.arraycopy(array, arrayOffset, b, length, n);
    length += n;
  }

  /**
   * reads a length-prefixed region at the current position into the array and returns the number
   * copied
   * 
   * @param array an array
   * @param offset the offset into the target location
   * 
   * @return number copied
   */
  public int next(final byte[] array, int offset) {
    int n = nextInt();
    // The target array needs room for n bytes from offset, or arraycopy throws.
    System.arraycopy(b, pos, array, offset, n);
    pos += n;
    return n;
  }

  public void setReadPos(int newPos) {
    pos = newPos;
  }

  public int getUnreadLength() {
    // Counts bytes written but not yet read; for example, length 20 and pos 12 give 8.
    return length - pos;
  }

  public int getReadPos() {
    return pos;
  }

  public String toHexString() {
    return toHexString(b, length);
  }

}
