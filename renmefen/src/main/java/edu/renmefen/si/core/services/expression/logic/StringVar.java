/*
 * String variable for comparisons; it also supplies the quote handling the tokenizer uses to keep
 * quoted text as one token.
 */
package edu.renmefen.si.core.services.expression.logic;

public class StringVar extends BaseReferenceVar<String> {

	/**
	 * A single double-quote character; literals must begin and end with it.
	 */
	public static String QUOTE = "\"";

	public StringVar(String varName) {
		super(varName, String.class);
	}

	@Override
	public ConstantValue<String> parse(String str) throws LogicParsingException {
		if (str.startsWith(QUOTE)) {
			StringBuffer sb = new StringBuffer();
			int i = 1;
			while (i < str.length() - 1) {
				if (str.charAt(i)=='\\' && str.charAt(i+1)=='"') {
					sb.append(QUOTE);
					i+=2;
				} else {
					sb.append(str.charAt(i));
					i++;
				}
			}
			if (i < str.length() && str.charAt(i)=='"')
				return new ConstantValue<String>(str,sb.toString());
		}
		throw new LogicParsingException("Error parsing " + str + " as String. String must be enclosed by " + QUOTE + QUOTE);
	}

	/**
	 * Returns the prefix up to and including the first quote not preceded by a backslash, e.g.
	 * "ab" from "ab" & x; null when there is no opening or closing quote.
	 */
	public static String extractString(String line) {
		if (line.startsWith(QUOTE)) {
			for (int i = 1; i < line.length(); i++) {
				if (line.charAt(i)=='"' && line.charAt(i-1)!='\\')
					return line.substring(0,i+1);			
			}
		}
		return null;
	}
}
