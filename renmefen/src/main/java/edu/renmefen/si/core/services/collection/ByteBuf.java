package edu.renmefen.si.core.services.collection;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Implements buffer for bytes and get/put/append convenience methods
 * manipulating bytes. This includes bit manipulations and numeric types.
 * <p>
 * Data is flattened to the byte (basic) unit.
 * <p>
 * <b>Thread safety</b><br>
 * <br>
 * The buffer has a fixed size and no resize policies are handled here. Multi
 * thread access is not supported.
 */
public class ByteBuf
{
    /**
     * GB is 2^30, which still fits in an int.
     */
    public static int KB = 1024;
    public static int MB = KB * KB;
    public static int GB = MB * KB;

    protected byte[] b;
    /**
     * Count of valid bytes. It is also where the append methods write next, whereas size() is the
     * capacity.
     */
    protected int length;

    public ByteBuf(int size)
    {
        // A new buffer starts empty, so appends fill it from byte 0.
        b = new byte[size];
        this.length = 0;
    }

    public ByteBuf(byte[] byteArray)
    {
        // The array is wrapped, not copied. Writes through this buffer are visible to the caller,
        // and the whole array counts as valid.
        b = byteArray;
        this.length = byteArray.length;
    }

    /**
     * Assign as reference (no new memory)
     * 
     * @param buffer
     *            buffer
     */
    public ByteBuf(ByteBuf buffer)
    {
        // Shares the byte array but copies length by value. Appends through one object advance
        // only its own length, although both see the bytes.
        b = buffer.b;
        this.length = buffer.length;
    }

    /**
     * @return direct reference to the byte array in the object
     */
    public byte[] getByteArray()
    {
        return b;
    }

    /**
     * Not checked against the capacity.
     */
    public void setLength(int length)
    {
        this.length = length;
    }

    public int getLength()
    {
        return length;
    }

    // --------------------------------------------------------------------------------------------------------------
    // Fast GET access (for native types without bounds or null check)
    // --------------------------------------------------------------------------------------------------------------

    /**
     * Provides for a copy into the given buffer.
     * 
     * @param byteOffset
     *            byte offset in this buffer
     * @param length
     *            number of bytes to copy
     * @param buf
     *            destination buffer
     * @return buffer
     */
    public ByteBuf get(int byteOffset, int length, ByteBuf buf)
    {
        // Writes at the start of buf and leaves buf's length unchanged.
        System.arraycopy(b, byteOffset, buf.b, 0, length);
        return buf;
    }

    /**
     * Provides for a copy into the given buffer.
     * 
     * @param byteOffset
     *            byte offset in this buffer
     * @param length
     *            number of bytes to copy
     * @param buf
     *            destination buffer
     * @param bufOffset
     *            offset in destination buffer
     * @return buffer
     */
    public ByteBuf get(int byteOffset, int length, ByteBuf buf, int bufOffset)
    {
        System.arraycopy(b, byteOffset, buf.b, bufOffset, length);
        return buf;
    }

    /**
     * Creates a new ByteBuf at the byteOffset of length 'length'.
     * <P>
     * 
     * @param byteOffset
     *            byteOffset
     * @param length
     *            length
     * @return buffer
     */
    public ByteBuf create(int byteOffset, int length)
    {
        // The copy gets its own array, and its length is set so that append and isEqual see the
        // copied bytes.
        ByteBuf buf = new ByteBuf(length);
        System.arraycopy(b, byteOffset, buf.b, 0, length);
        buf.setLength(length);
        return buf;
    }

    public byte get(int bytePos)
    {
        return b[bytePos];
    }

    /**
     * Unsigned Short as an int. Equivalent to mask
     * 
     * <pre>
     *  getUShort = getShort & 0xFFFF;   
     * </pre>
     * 
     * @param bytePos
     *            byte position
     * @return unsigned short
     */
    public int getUShort(int bytePos)
    {
        return getShort(bytePos) & 0xFFFF;
    }

    public short getShort(int bytePos)
    {
        // Big-endian. The low byte is masked so its sign cannot spill; the high byte's sign
        // becomes the result's sign. Example: 0xFF 0x10 gives -240, and getUShort gives 65296.
        return (short) (b[bytePos] << 8 | b[bytePos + 1] & 0xFF);
    }

    /**
     * @param bytePos
     *            byte position
     * @return unsigned int
     */

    public long getUInt(int bytePos)
    {
        // Widened to long before masking, so the range is 0 to 4294967295.
        return ((long) getInt(bytePos)) & 0xFFFFFFFFL;
    }

    public int getInt(int bytePos)
    {
        int i = bytePos;
        // The first byte stays signed so it carries the sign. The next three are masked.
        int v = b[i++];
        for (int j = 0; j < 3; j++)
            v = (v << 8) | (b[i++] & 0xFF);
        return v;
    }

    public float getFloat(int bytePos)
    {
        return Float.intBitsToFloat(getInt(bytePos));
    }

    public int getLittleInt(int bytePos)
    {
        // Little-endian: reads bytePos + 3 down to bytePos. Example: bytes 01 02 03 04 give
        // 0x04030201.
        int i = bytePos + 3; // start on 4th (most significant) byte
        int v = b[i--];
        for (int j = 0; j < 3; j++)
            v = (v << 8) | (b[i--] & 0xFF);
        return v;
    }

    public float getLittleFloat(int bytePos)
    {
        return Float.intBitsToFloat(getLittleInt(bytePos));
    }

    public long getLong(int bytePos)
    {
        int i = bytePos;
        // All eight bytes are shifted in, so the top bit of the first byte ends up as the sign
        // either way.
        long v = b[i++] & 0xFF;
        for (int j = 0; j < 7; j++)
            v = (v << 8) | (b[i++] & 0xFF);
        return v;
    }

    public double getDouble(int bytePos)
    {
        return Double.longBitsToDouble(getLong(bytePos));
    }

    public long getLittleLong(int bytePos)
    {
        int i = bytePos + 7;
        long v = (b[i--] & 0xFF);
        for (int j = 0; j < 7; j++)
            v = (v << 8) | (b[i--] & 0xFF);
        return v;
    }

    public double getLittleDouble(int bytePos)
    {
        return Double.longBitsToDouble(getLittleLong(bytePos));
    }

    public int size()
    {
        return b.length;
    }

    /**
     * Get int treating bit positions as indexing from left (i.e. MSB == 0 and
     * LSB == 31).
     * 
     * @param bitPos
     *            starting bit position (relative to MSB==0)
     * @param nBit
     *            number of bits
     * @see BitUtil#getInt(byte[], int, int)
     * @return bit integer
     */
    public int getInt(int bitPos, int nBit)
    {
        // bitPos counts bits across the whole buffer, MSB first. This differs from getInt(int),
        // which takes a byte position.
        return BitUtil.getInt(b, bitPos, nBit);
    }

    /**
     * See {@link ByteBuf#getInt(int, int)}
     * 
     * @param bitPos
     *            bit position
     * @param nBit
     *            number of bits
     * @return bits
     * @see ByteBuf#getInt(int, int)
     */
    public long getLong(int bitPos, int nBit)
    {
        return BitUtil.getLong(b, bitPos, nBit);
    }

    /**
     * See {@link ByteBuf#getInt(int, int)}
     * 
     * @param bitPos
     *            bit position
     * @param nBit
     *            n bits
     * @return bits
     * @see ByteBuf#getInt(int, int)
     */
    public int getByte(int bitPos, int nBit)
    {
        return BitUtil.getByte(b, bitPos, nBit);
    }

    public int getBit(int bitPos, int nBit)
    {
        // Same as getByte, so the field may hold at most 8 bits.
        return BitUtil.getByte(b, bitPos, nBit);
    }

    /**
     * Copy from buffer into buffer
     * 
     * @param byteOffset
     *            byte offset in internal buffer
     * @param buffer
     *            destination buffer (assumes no over run)
     * @param destOffset
     *            paste location in destination buffer
     * @param nBytes
     *            number of bytes to copy
     * @return destination buffer
     */

    public byte[] getByteArray(int byteOffset, byte[] buffer, int destOffset,
            int nBytes)
    {
        System.arraycopy(b, byteOffset, buffer, destOffset, nBytes);
        return buffer;
    }

    public byte[] getByteArray(int byteOffset, byte[] buffer)
    {
        // The destination's length sets how many bytes are copied.
        System.arraycopy(b, byteOffset, buffer, 0, buffer.length);
        return buffer;
    }

    public String getString(int offset, int length)
    {
        // Uses the platform default charset, the same one putString and appendString encode with.
        return new String(b,offset, length, Charset.defaultCharset());
    }

    public char getChar(int i)
    {
        return (char) b[i];
    }

    // --------------------------------------------------------------------------------------------------------------
    // Fast PUT access (for native types without bounds or null check)
    // --------------------------------------------------------------------------------------------------------------

    /**
     * Insert into buffer the given bytes array (full size) at given offset
     * 
     * @param array
     *            array to copy (from first element to length)
     * @param bufOffset
     *            offset in this buffer
     */
    public void insert(byte[] array, int bufOffset)
    {
        // Does not change length; only the append methods advance it.
        System.arraycopy(array, 0, b, bufOffset, array.length);
    }

    public void putString(String v, int offset)
    {
        // No length prefix or terminator is written, so a reader must know the byte count.
        insert(v.getBytes(), offset);

    }

    public void putDouble(Double v, int offset)
    {
        // ByteBuffer defaults to big-endian, matching getDouble, getLong, getFloat, getInt and
        // getShort. A null argument fails on unboxing.
        insert(ByteBuffer.wrap(new byte[8]).putDouble(v).array(), offset);
    }

    public void putLong(Long v, int offset)
    {
        insert(ByteBuffer.wrap(new byte[8]).putLong(v).array(), offset);
    }

    public void putFloat(Float v, int offset)
    {
        insert(ByteBuffer.wrap(new byte[4]).putFloat(v).array(), offset);
    }

    public void putInt(Integer v, int offset)
    {
        insert(ByteBuffer.wrap(new byte[4]).putInt(v).array(), offset);
    }

    public void putShort(Short v, int offset)
    {
        insert(ByteBuffer.wrap(new byte[2]).putShort(v).array(), offset);
    }

    public void putUInt(Long v, int offset)
    {
        // Only the low 32 bits are kept, which reads back through getUInt.
        insert(ByteBuffer.wrap(new byte[4]).putInt((int) (v & 0xFFFFFFFFL))
                .array(), offset);
    }

    public void putUShort(Integer v, int offset)
    {
        insert(ByteBuffer.wrap(new byte[2])
                .putShort((short) (v & 0xFFFF)).array(), offset);

    }

    public void putByte(byte v, int offset)
    {
        b[offset] = v;
    }

    /**
     * Insert bytes of the source buffer into this buffer at given offset.
     * 
     * @param source
     *            source buffer (to be copied AND not referenced)
     * @param offset
     *            offset into this buffer
     */
    public void put(ByteBuf source, int offset)
    {
        // Copies source.getLength() bytes, not the source's capacity. This buffer's length is
        // unchanged.
        System.arraycopy(source.b, 0, b, offset, source.getLength());
    }

    /**
     * Copies part of an array into this buffer.
     * 
     * @param array
     *            array to copy from
     * @param arrayOffset
     *            offset in array
     * @param n
     *            number of bytes to put
     * @param bufOffset
     *            offset in destination (first index 0)
     */
    public void copy(byte[] array, int arrayOffset, int n, int bufOffset)
    {
        System.arraycopy(array, arrayOffset, b, bufOffset, n);
    }

    /**
     * Copy into internal buffer
     * 
     * @param data
     *            data to copy into this buffer
     * @param bufOffset
     *            offset
     */
    public void copy(ByteBuf data, int bufOffset)
    {
        System.arraycopy(data.b, 0, b, bufOffset, data.getLength());
    }

    // --------------------------------------------------------------------------------------------------------------
    // APPEND methods
    // --------------------------------------------------------------------------------------------------------------

    /**
     * Appends v to buffer.
     * 
     * @param v
     *            element to append
     * @return current length
     */
    public int appendInt(Integer v)
    {
        // length advances only after a successful write, so a write past the capacity throws and
        // leaves length unchanged.
        putInt(v, length);
        length += 4;
        return length;
    }

    /**
     * Appends v to buffer.
     * 
     * @param v
     *            element to append
     * @return current length
     */
    public int appendDouble(Double v)
    {
        putDouble(v, length);
        length += 8;
        return length;
    }

    public int appendShort(int v)
    {
        // Keeps the low 16 bits of v.
        putShort((short) v, length);
        length += 2;
        return length;
    }

    public int appendFloat(double v)
    {
        // Narrowed to float, so precision beyond float is lost.
        putFloat((float) v, length);
        length += 4;
        return length;
    }

    public int appendString(String v)
    {
        // length advances by the encoded byte count, not by the char count.
        byte[] bytes = v.getBytes();
        insert(bytes, length);
        length += bytes.length;
        return length;
    }

    /**
     * Note: For speed up, raw array implemented
     */
    public int append(ByteBuf source)
    {
        System.arraycopy(source.b, 0, b, length, source.getLength());
        length += source.getLength();
        return length;
    }

    /**
     * Representative form to byte array.
     * 
     * @param value
     *            value to insert
     * @param array
     *            target byte array
     * @return bytes
     */
    public static byte[] longToByte(long value, byte[] array)
    {
        // Writes the first 8 bytes of array big-endian. A shorter array throws
        // BufferOverflowException.
        return ByteBuffer.wrap(array).putLong(value).array();
    }

    /**
     * Representative form, where a new is returned
     * 
     * @param value
     *            value to insert
     * @return array
     */
    public static byte[] longToByte(long value)
    {
        return ByteBuffer.wrap(new byte[8]).putLong(value).array();
    }

    /**
     * Moves length bytes starting at offset to the start of the buffer.
     * 
     * @param offset
     *            offset of first byte to move
     * @param length
     *            number of bytes to move
     */
    public void shiftByte(int offset, final int length)
    {
        // arraycopy handles overlapping ranges in the same array correctly. length is not changed.
        System.arraycopy(b, offset, b, 0, length);
    }

    public static int toInt(byte[] b)
    {
        int i = 0;
        int v = b[i++] & 0xFF;
        // Reads up to the first 4 bytes big-endian, with the first byte unsigned. Shorter arrays
        // give smaller values: {0x01, 0x02} gives 0x0102.
        for (int j = 0; j < Math.min(3, b.length - 1); j++)
            v = (v << 8) | (b[i++] & 0xFF);
        return v;
    }

    public static int toUShort(byte[] b)
    {
        // Result lies in 0 to 65535.
        return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
    }

    public StringBuffer hexString(StringBuffer sb)
    {
        // Only the first length bytes are printed.
        return hexString(sb, length);
    }

    public StringBuffer hexString(StringBuffer sb, int nBytes)
    {
        for (int i = 0; i < nBytes; i++)
            sb.append(String.format("%02X", b[i]));
        return sb;
    }

    /**
     * Compares first nBytes of this against the parameter.
     * 
     * @param buf
     *            secondary buffer
     * @param nByte
     *            number of compared bytes
     * @return true if the bytes are equal
     */
    public boolean isEqual(ByteBuf buf, int nByte)
    {
        for (int i = 0; i < nByte; i++)
        {
            // Compares the raw arrays and ignores both lengths.
            if (buf.b[i] != this.b[i])
                return false;
        }
        return true;
    }

    /**
     * Compares full length of this buffer to parameter.
     * 
     * @param buf
     *            object to compare
     * @return true if and only if "same bytes" status
     */
    public boolean isEqual(ByteBuf buf)
    {
        // Lengths must match. Bytes past length are not compared.
        if (buf.getLength() != this.length)
            return false;
        for (int i = 0; i < length; i++)
        {
            if (buf.b[i] != this.b[i])
                return false;
        }
        return true;
    }

    /**
     * Convenience function for displaying array as string.
     * 
     * @param arr
     *            array to convert
     * @param nBytes
     *            number of nBytes
     * @return string of bytes
     */
    public static String toHexString(byte[] arr, int nBytes)
    {
        return toHexString(arr, 0, nBytes);
    }

    /**
     * Convenience function for displaying array as string.
     * 
     * @param arr
     *            array to convert
     * @param offset
     *            offset
     * @param nBytes
     *            number of nBytes
     * @return string of bytes
     */
    public static String toHexString(byte[] arr, int offset, int nBytes)
    {
        String s = "";
        for (int i = offset; i < offset + nBytes; i++)
            s += String.format("%02X", arr[i]);
        return s;
    }

    public static byte[] toBytes(String hexString)
    {
        // Each pair of characters is one byte, so an odd trailing character is ignored. Pairs
        // above 7F become negative bytes, and non-hex input throws NumberFormatException.
        byte[] arrs = new byte[hexString.length() / 2];
        for (int i = 0; i < arrs.length; i++)
        {
            final int c = i * 2;
            arrs[i] = (byte) Integer.parseInt(hexString.substring(c, c + 2), 16);
        }
        return arrs;
    }
}
