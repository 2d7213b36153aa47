package edu.renmefen.si.core.services.collection;

/**
 * Utilities for use with bytes and bits. Bit positions are counted from the
 * left (MSB == 0).
 */
public class BitUtil
{
    /**
     * Counts the number of bits which are "1".
     * 
     * @param b
     *            byte to sample
     * @return number of bits which are "1"
     */
    public static int NSet(byte b)
    {
        int n = 0;
        for (int i = 0; i < 8; i++)
        {
            // b is sign-extended to int, but bit stays in the low eight bits. The masked value is
            // therefore never negative, and > 0 also counts bit 7.
            final int bit = 1 << i;
            if ((b & bit) > 0)
                n++;
        }
        return n;
    }
    /**
     * Counts the number of bits which are set.
     * 
     * @param b
     *            integer to sample
     * @return number of bits set to "1"
     */
    public static int NSet(int b)
    {
        int n = 0;
        for (int i = 0; i < 32; i++)
        {
            final int bit = 1 << i;
            // != 0 rather than > 0, because at i == 31 the mask is Integer.MIN_VALUE.
            if ((b & bit) != 0)
                n++;
        }
        return n;
    }
    /**
     * Counts the number of bits which are not set.
     * 
     * @param b
     *            byte to sample
     * @return number of bits which are NOT set
     */
    public static int NZero(byte b)
    {
        return 8 - NSet(b);
    }
    /**
     * Counts the number of bits which are not set.
     * 
     * @param v
     *            integer to sample
     * @return number of bits which are NOT set
     */
    public static int NZero(int v)
    {
        return 32 - NSet(v);
    }
    public static byte setTo(byte buf, int pos, int v)
    {
        // pos counts from the left: pos 0 is 0x80 and pos 7 is 0x01. Any nonzero v sets the bit.
        final int shift = 7 - pos;
        final int b = 1 << shift;
        if (v == 0)
            return (byte) (buf & (~b));
        else
            return (byte) (buf | b);
    }
    public static int setTo(int buf, int pos, int v)
    {
        // pos 0 is the sign bit and pos 31 is the lowest bit.
        final int shift = 31 - pos;
        final int b = 1 << shift;
        if (v == 0)
            return buf & (~b);
        else
            return buf | b;
    }
    /**
     * Returns input with bit set.
     * 
     * @param b
     *            to modify (p_in)
     * @param bitPos
     *            position in bit field (from left) of new bit.
     * @return resulting byte (p_out)
     */
    public static byte set(byte b, int bitPos)
    {
        return (byte) (b | (1 << (7 - bitPos)));
    }
    public static int set(int v, int bitPos)
    {
        return v | (1 << (31 - bitPos));
    }
    public static boolean isSet(byte b, int bitPos)
    {
        return ((b & (1 << (7 - bitPos))) != 0);
    }
    public static boolean isSet(int v, int bitPos)
    {
        return ((v & (1 << (31 - bitPos))) != 0);
    }
    /**
     * Returns the leftmost nBit bits of a byte.
     * 
     * @param b
     *            byte to sample
     * @param nBit
     *            number of bits starting from the left
     * @return value of bits
     */
    public static int get(byte b, int nBit)
    {
        // 0xFF removes sign extension before the shift. Example: b = 0xB4 (1011 0100) and nBit 3
        // give 5 (101).
        return (0xFF & b) >> (8 - nBit);
    }
    /**
     * Returns nBit bits of a byte, starting bitOffset bits from the left.
     * 
     * @param b
     *            byte to sample
     * @param bitOffset
     *            offset in bits from the left
     * @param nBit
     *            number of bits
     * @return value of bits
     */
    public static int get(byte b, int bitOffset, int nBit)
    {
        // The mask keeps bits from bitOffset rightward, and the shift then drops the bits after
        // the field, so bitOffset + nBit must not exceed 8. Example: b = 0xB4, bitOffset 2, nBit 3
        // gives mask 0x3F, then 0x34 >> 3 = 6 (110).
        final int mask = (1 << (8 - bitOffset)) - 1;
        return (b & mask) >> (8 - nBit - bitOffset);
    }
    public static int get(int b, int bitOffset, int nBit)
    {
        // Java shifts use only the low five bits of the count, so a 32-bit mask cannot be built as
        // (1 << 32) - 1. The full word is returned directly instead.
        if (nBit == 32)
            return b;
        final int mask = (1 << nBit) - 1;
        // The arithmetic shift brings in copies of the sign bit, and the mask removes them.
        // Example: bitOffset 4, nBit 8 shifts right by 20 and keeps 0xFF.
        return (b >> (32 - nBit - bitOffset)) & mask;
    }
    /**
     * Get a bit field of at most 8 bits in bytes. The field may span two
     * adjacent bytes.
     * 
     * @param b
     *            bytes to sample
     * @param bitOffset
     *            offset in bits from the left of the first byte
     * @param nBit
     *            number of bits
     * @return value of bits
     */
    public static int getByte(byte[] b, int bitOffset, int nBit)
    {
        // offset of byte
        int byteOff = bitOffset / 8;
        // offset to bit
        final int bOff = bitOffset % 8;
        // A field that starts on a byte boundary is the leading nBit bits of that byte.
        if (bOff == 0)
            return get(b[byteOff],nBit);
        // The field ends inside the current byte.
        if(nBit+bOff<=8)
            // NOTE: means only 1 byte
            return get(b[byteOff],bOff,nBit);
        // (1) ignore first bits of byte
        final int mask = (1 << (8 - bOff)) - 1;
        // The low 8 - bOff bits of the first byte become the high part of the field.
        int v = b[byteOff++] & mask;
        // (2) and have to or-in remaining
        nBit -= 8 - bOff;
        // Example: bitOffset 6, nBit 4 takes 2 bits from byte 0. nBit drops to 2, and the top 2
        // bits of byte 1 are appended.
        return (v<<nBit) | get(b[byteOff],nBit);
    }

    /**
     * Get a bit field of up to 32 bits in bytes.
     * 
     * @param b
     *            bytes to sample
     * @param bitOffset
     *            offset in bits from the left of the first byte
     * @param nBit
     *            number of bits
     * @return value of bits
     */
    public static int getInt(byte[] b, int bitOffset, int nBit)
    {
        // offset of byte
        int byteOff = bitOffset / 8;
        // offset to bit
        final int bOff = bitOffset % 8;
        // (1) anything left in first byte?
        int v = 0;
        // A partial leading byte is consumed first. If the field ends inside it, the trailing bits
        // are shifted off.
        if(bOff>0) 
        {
            int n = 8-bOff;
            final int mask = (1 << n) - 1;
            v = b[byteOff++] & mask;
            if(nBit<=n)
                return v>>(n-nBit);
            nBit -= n;
        } 
        // (2) whole bytes
        while(nBit>=8) {
            // Whole bytes are shifted in big-endian. & 0xFF stops a negative byte from filling v
            // with ones.
            v = v << 8 | b[byteOff++]&0xFF;
            nBit -= 8;
        }
        // A field ending on a byte boundary returns here, without reading the byte after it.
        // Example: bitOffset 4, nBit 12 over 0xAB 0xCD gives 0xB, then 0xBCD.
        if(nBit==0)
            return v;
        // (3) get remainder
        return v<<nBit | get(b[byteOff],nBit);
    }

    /**
     * Get a bit field of up to 64 bits in bytes.
     * 
     * @param b
     *            bytes to sample
     * @param bitOffset
     *            offset in bits from the left of the first byte
     * @param nBit
     *            number of bits
     * @return value of bits
     */
    public static long getLong(byte[] b, int bitOffset, int nBit)
    {
        // offset of byte
        int byteOff = bitOffset / 8;
        // offset to bit
        final int bOff = bitOffset % 8;
        // (1) anything left in first byte?
        long v = 0;
        if(bOff>0) 
        {
            int n = 8-bOff;
            // n is at most 7, so an int mask is enough. v is a long, so up to 64 bits can be
            // shifted in.
            final int mask = (1 << n) - 1;
            v = b[byteOff++] & mask;
            if(nBit<=n)
                return v>>(n-nBit);
            nBit -= n;
        } 
        // (2) whole bytes
        while(nBit>=8) {
            v = v << 8 | b[byteOff++]&0xFF;
            nBit -= 8;
        }
        if(nBit==0)
            return v;
        // (3) get remainder
        return v<<nBit | get(b[byteOff],nBit);
    }
}
