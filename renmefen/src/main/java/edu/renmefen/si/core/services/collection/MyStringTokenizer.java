/*
 * Adds typed readers on top of StringTokenizer. Each call consumes the next token and parses it,
 * so a non-numeric token throws NumberFormatException, and any token other than "true" in any case
 * reads as false.
 */
package edu.renmefen.si.core.services.collection;

import java.util.StringTokenizer;

/**
 * Extend the tokenizer with typed parsing. 
 */
public class MyStringTokenizer extends StringTokenizer {

	public MyStringTokenizer(String str, String delim, boolean returnDelims) {
		super(str, delim, returnDelims);
	}

	public MyStringTokenizer(String str, String delim) {
		super(str, delim);
	}

	public MyStringTokenizer(String str) {
		super(str);
	}
	
	
	public int nextInt() {return Integer.parseInt(nextToken());}
	
	public double nextDouble() {return Double.parseDouble(nextToken());}
	
	public boolean nextBoolean() {return Boolean.parseBoolean(nextToken());}



}
