package edu.renmefen.si.io.services.ascii;

import java.io.UnsupportedEncodingException;

/**
 * Converts between strings and US-ASCII bytes; every Java platform supports this charset, so the
 * declared exception does not occur in practice.
 */
public class ASCIIString {
	public static final String ENCODING = "US-ASCII";

	/** Obtain ASCII byte array */
	public static byte[] getBytes(String s) throws UnsupportedEncodingException {
		return s.getBytes(ENCODING);
	}

	/** Obtain string based on ASCII character encoding */
	public static String getString(byte[] b) throws UnsupportedEncodingException {
		return new String(b, ENCODING);
	}
}
