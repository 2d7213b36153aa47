/*
 * Adapts an InputStream to SPKDataInput by wrapping it in a DataInputStream, so ints and doubles
 * are read in big-endian byte order. Each call builds a new wrapper over the given stream, which
 * keeps sharing that stream's position.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BigEndianDataInputSrc implements SPKDataInputSrc {

    @Override
    public SPKDataInput getDataInput(final InputStream instream) {
        return new SPKDataInput() {
            DataInputStream in = new DataInputStream(instream);
            @Override
            public int skipBytes(int n) throws IOException {
                // Returns the number of bytes actually skipped, which DataInputStream allows to be
                // less than n.
                return this.in.skipBytes(n);
            }
            
            @Override
            public int readInt() throws IOException {
                return this.in.readInt();
            }
            
            @Override
            public void readFully(byte[] bytes) throws IOException {
                this.in.readFully(bytes);
            }
            
            @Override
            public double readDouble() throws IOException {
                return this.in.readDouble();
            }
        };
    }

}
