/*
 * Wraps a stream so that int and double reads swap the big-endian order DataInputStream uses,
 * while skips and raw byte reads pass through unchanged.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The little-endian mirror of BigEndianDataInputSrc: ints and doubles are read with their bytes
 * reversed, for files tagged LTL-IEEE.
 */
public class LittleEndianDataInputSrc implements SPKDataInputSrc {

    @Override
    public SPKDataInput getDataInput(final InputStream instream) {
        return new SPKDataInput() {
            // One DataInputStream per call, reading straight from the caller's stream, so each
            // read advances it.
            DataInputStream in = new DataInputStream(instream);
            @Override
            public int skipBytes(int n) throws IOException {
                return this.in.skipBytes(n);
            }

            @Override
            public int readInt() throws IOException {
                return Integer.reverseBytes(this.in.readInt());
            }

            @Override
            public void readFully(byte[] bytes) throws IOException {
                this.in.readFully(bytes);
            }

            // Bytes are swapped on the raw 64-bit pattern before it becomes a double.
            @Override
            public double readDouble() throws IOException {
                return Double.longBitsToDouble(Long.reverseBytes(this.in.readLong()));
            }
        };
    }

}
