package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.io.services.ascii.ASCIIString;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * DataInputStream with bulk readers for ASCII text and primitive arrays, big-endian as in
 * DataInput. No reader expects a length prefix, so the caller must know the counts.
 */
public class DataInputStream2 extends DataInputStream {

	public DataInputStream2(InputStream in) {
		super(in);
	}

	/**
	 * Reads a string of a given length from DataInput (e.g., from a DataInputStream), and converts it to a String,
	 * assuming ASCII encoding.
	 */
	public String readASCII(byte[] buf) throws IOException {
		// Fills the whole buffer, so buf.length sets the byte count. Throws EOFException if the
		// stream ends first.
		readFully(buf);
		try {
			return ASCIIString.getString(buf);
		} catch (UnsupportedEncodingException	ue) {
			throw new IOException("Error converting ASCII. ", ue);
		}
	}

	/**
	 * Reads a string of a given length from DataInput (e.g., from a DataInputStream), and converts it to a String,
	 * assuming ASCII encoding.
	 */
	public String readASCII(int nBytes) throws IOException {
		byte buf[] = new byte[nBytes];
		readFully(buf);
		try {
			return ASCIIString.getString(buf);
		} catch (UnsupportedEncodingException	ue) {
			throw new IOException("Error converting ASCII. ", ue);
		}
	}

	/**
	 * Reads a double array the length of buf
	 */
	public double[] readDoubleArray(double[] buf) throws IOException {
		// Overwrites buf in place and returns the same array. A zero-length buf reads nothing.
		for (int i=0; i<buf.length; i++){
			buf[i] = readDouble();
		}
		return buf;
	}
	
	/**
	 * Reads an int array the length of buf
	 */
	public int[] readIntArray(int[] buf) throws IOException {
		for (int i=0; i<buf.length; i++){
			buf[i] = readInt();
		}
		return buf;
	}
		
	/**
	 * Reads a short array the length of buf
	 */
	public short[] readShortArray(short[] buf) throws IOException {
		for (int i=0; i<buf.length; i++){
			buf[i] = readShort();
		}
		return buf;
	}

	/**
	 * Reads a double array of n elements
	 */
	public double[] readDoubleArray(int n) throws IOException {
		double[] buf = new double[n];
		for (int i=0; i<n; i++){
			buf[i] = readDouble();
		}
		return buf;
	}
	
	/**
	 * Reads up to n bytes into b, returning the number of bytes read
	 */
	public int readByteArray(byte[] b, int n) throws IOException {
		// Unlike the other readers, this may return fewer than n bytes, or -1 at end of stream, so
		// callers must check the count.
		return read(b, 0, n);
	}

	/**
	 * Reads nElement shorts into buf starting at offset
	 */
	public void readShortArray(short[] buf, int nElement, int offset) throws IOException {
		// Fills buf[offset] through buf[offset+nElement-1], e.g. offset 4 and nElement 3 fill
		// indices 4 to 6.
		for (int i=0; i<nElement; i++){
			buf[offset++] = readShort();
		}
	}

	/**
	 * Same layout as readShortArray: elements land from buf[offset] onward.
	 */
	public void readIntArray(int[] buf, int nElement, int offset) throws IOException {
		for (int i=0; i<nElement; i++){
			buf[i+offset] = readInt();
		}
	}
}
