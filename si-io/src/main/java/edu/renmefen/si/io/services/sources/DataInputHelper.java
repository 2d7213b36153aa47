package edu.renmefen.si.io.services.sources;

import java.io.DataInput;
import java.io.IOException;

public class DataInputHelper {
	/**
	 * Reads a string of a given length from DataInput (e.g., from a
	 * DataInputStream), and converts it to a String using the platform
	 * default encoding.
	 * 
	 */
	public String readString(DataInput din, int numChars) throws IOException {
		// numChars is a byte count. With a multi-byte default encoding the String may hold fewer
		// chars. readFully throws EOFException if the stream ends first.
		byte[] chars = new byte[numChars];
		din.readFully(chars);
		return new String(chars);
	}
	
	/**
	 * Reads n big-endian doubles of 8 bytes each, e.g. n=3 consumes 24 bytes.
	 */
	public double[] readDoubleArray(DataInput din, int n) throws IOException {
		double[] buf = new double[n];
		for (int i=0; i<n; i++){
			buf[i] = din.readDouble();
		}
		return buf;
	}

	
}
