package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.io.services.ascii.ASCIIString;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Mirrors DataInputStream2. Arrays and strings are written with no length prefix or terminator, so
 * the reader must know each count.
 */
public class DataOutputStream2 extends DataOutputStream {
	public DataOutputStream2(OutputStream out) {
		super(out);
	}

	/**
	 * Writes a String in ASCII form
	 */
	public void writeASCII(String str) throws IOException {
		byte[] bytes = ASCIIString.getBytes(str);
		write(bytes);
	}

	/**
	 * Writes a double array to the stream
	 */
	public void writeDoubleArray(double[] buf) throws IOException {
		for (int i=0; i<buf.length; i++){
			writeDouble(buf[i]);
		}
	}
	
	/**
	 * Writes a short array to the stream
	 */
	public void writeShortArray(short[] buf) throws IOException {
		for (int i=0; i<buf.length; i++){
			writeShort(buf[i]);
		}
	}
	
	/**
	 * Writes an int array to the stream
	 */
	public void writeIntArray(int[] buf) throws IOException {
		for (int i=0; i<buf.length; i++){
			writeInt(buf[i]);
		}
	}


}
