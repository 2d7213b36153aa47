/*
 * Gives a parsed CSV row access by column name as well as by position. The getters and setters
 * look up the trimmed header list with indexOf and delegate to the positional CSVLine methods.
 * They throw BuildException when the name is absent. The next(header) family instead checks that
 * the column at the current read cursor has the expected name before consuming it.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.BuildException;

import java.util.Vector;

public class TaggedCSVItem extends SICsv{

	private Vector<String> headers;
	
	public TaggedCSVItem(String line, Vector<String> headers) throws BuildException {
		super(line);
		// Trims each header in place, which changes the caller's vector, and then keeps that same
		// vector, so later lookups need names without surrounding spaces.
		for(int i = 0; i < headers.size(); i++) {
			headers.setElementAt(headers.get(i).trim(), i);
		}
		this.headers = headers;
	}
	
	/**
	 * Returns len commas; for example, len 3 gives ",,,", and len 0 or less gives an empty string.
	 */
	public static String blankItem(int len){
		String s = "";
		for(int i = 0; i < len; i++){
			s += ",";
		}
		return s;
	}
	
	/**
	 * Builds a header row by adding each name as one column, in array order.
	 */
	public static SICsv makeHeaders(String[] headerArray){
		SICsv headers = new SICsv();
		for(int i = 0; i < headerArray.length; i++){
			headers.add(headerArray[i]);
		}
		return headers;
	}
	
	public double getDouble(String header) throws BuildException {
		// indexOf matches by exact, case-sensitive equality, and the error helper throws, so a
		// negative position never reaches the positional getter.
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError1(header); }
		return super.getDouble(pos);
	}
	
	public void setDouble(double x, String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError2(header); }
		super.set(pos, Double.toString(x));
	}
	
	public int getInt(String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError1(header); }
		return super.getInt(pos);
	}
	
	public void setInt(int x, String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError2(header); }
		super.set(pos, Integer.toString(x));
	}
	
	public long getLong(String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError1(header); }
		// Parses the trimmed string directly, so spaces around the number are tolerated here.
		return Long.parseLong(super.getString(pos).trim());
	}
	
	public void setLong(long x, String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError2(header); }
		super.set(pos, Long.toString(x));
	}
	
	public boolean getBoolean(String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError1(header); }
		return super.getBoolean(pos);
	}
	
	public void setBoolean(boolean x, String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError2(header); }
		super.set(pos, Boolean.toString(x));
	}
	
	public short getShort(String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError1(header); }
		return super.getShort(pos);
	}
	
	public void setShort(short x, String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError2(header); }
		super.set(pos, Short.toString(x));
	}
	
	public byte getByte(String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError1(header); }
		return super.getByte(pos);
	}
	
	public void setByte(byte x, String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError2(header); }
		super.set(pos, Byte.toString(x));
	}
	
	public String getString(String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError1(header); }
		return super.getString(pos);
	}
	
	public void setString(String x, String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError2(header); }
		super.set(pos, x);
	}
	
	public Float getFloat(String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError1(header); }
		return super.getFloat(pos);
	}
	
	public void setFloat(float x, String header) throws BuildException {
		int pos = headers.indexOf(header); 
		if(pos == -1) { csvHeaderError2(header); }
		super.set(pos, Float.toString(x));
	}
	
	public String next(String header) throws BuildException {
		// Unlike the by-name getters, this check ignores case and compares only against the header
		// at cursor position ith rather than searching all headers.
		if(headers.get(ith).equalsIgnoreCase(header)){
			return next();
		} else {
			unexpectedHeader(header, headers.get(ith));
		}
		// This line is reached only under the compiler's flow rules, since unexpectedHeader always
		// throws.
		return null;
	}

	/**
	 * Each numeric parse wrapper propagates NumberFormatException when the checked column's text
	 * is not a valid number.
	 */
	public double nextDouble(String header) throws NumberFormatException, BuildException { return Double.parseDouble(next(header)); }
	public int nextInt(String header) throws NumberFormatException, BuildException { return Integer.parseInt(next(header)); }
	public boolean nextBooolean(String header) throws BuildException { return Boolean.parseBoolean(next(header)); }
	public short nextShort(String header) throws NumberFormatException, BuildException { return Short.parseShort(next(header)); }
	public byte nextByte(String header) throws NumberFormatException, BuildException { return Byte.parseByte(next(header)); }
	
	/**
	 * Thrown by the by-name getters when the header is absent.
	 */
	private void csvHeaderError1(String header) throws BuildException {
		throw new BuildException("Expected column header " + header + " not found in CSV file.");
	}
	
	/**
	 * Thrown by the by-name setters when the header is absent.
	 */
	private void csvHeaderError2(String header) throws BuildException {
		throw new BuildException("Unknown column header " + header + " in CSV file.");
	}
	
	private void unexpectedHeader(String expectedHeader, String actualHeader) throws BuildException {
		// Reports the cursor index ith along with both the expected and the actual header names.
		String errString = "Error parsing CSV file.  Expected header " + expectedHeader + "in " + (ith) + " item. Actual header is:" + actualHeader;
		throw new BuildException(errString);
	}
	
}
