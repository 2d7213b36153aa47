/*
 * Wraps an InputStream so that a bulk read keeps reading until the requested count is filled. End
 * of stream or an I/O failure is reported as -1 instead of a short count or an exception.
 */
package edu.renmefen.si.io.services.messageBoard;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class StreamReader implements Closeable {
	/**
	 * Set when a bulk read fails with IOException.
	 */
	boolean closed = false;
	
	public StreamReader(InputStream in) {
		this.in = in;
	}

	private InputStream in;
	
	public int read(byte[] buf, int offset, int numBytes) {
		try {
			// Fill array.
			int total = in.read(buf, offset, numBytes);
			if (total < 0) {
				return -1;
			}
			
			// Accumulates until numBytes is reached. For example, asking for 8 bytes where the
			// first read gives 3 and the next gives 5 ends with total 8. An end-of-stream partway
			// through discards the partial count and returns -1.
			for (int n = total; total >= 0 && total < numBytes; total += n) { 
				n = in.read(buf, offset + total, numBytes-total);
				if (n < 0) {
					return -1;
				}
			}
			return total;
		} catch (IOException e) {
			closed = true;
			return -1;
		}
	}
	
	/**
	 * Passes through directly, so unlike the bulk read it throws IOException.
	 */
	public int read() throws IOException {
		return in.read();
	}

	@Override
	public void close() throws IOException {
		in.close();
	}

}
