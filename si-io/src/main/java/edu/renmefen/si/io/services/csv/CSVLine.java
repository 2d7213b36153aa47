package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.vector.StringVector;

import java.util.Optional;
import java.util.UUID;

/**
 * 
 * <p>
 * A +=StringVector+= with added methods for reading and writing simple types to
 * strings.
 * </p>
 * 
 * Note: CSVLine has get methods for returning the typed content that do not have an index type argument.  This implies
 * serialization and deserialization is index based.  If data is not properly serialized one will either obtain a runtime type 
 * error essentially in the parse or a logical type like an array size not correct.  A simple solution to the problem
 * is to note the string at the begining of the array e.g. 
 * <pre>
 * 
 * 		new CSVLine("PointApx")
 * 			.append(ele.getX(),ele.getY(),ele.getZ())
 * 			.addVArray(ele.getCoefficientsX())
 * 			.addVArray(ele.getCoefficientsY())
 * 			.addVArray(ele.getCoefficientsZ())		
 * 
 * </pre>
 * 
 * 
 * @see SICsv if parsable values like MJD, Vec3d, etc. are in use.
 * 
 *
 */
public class CSVLine extends StringVector {

	String line;
	/**
	 * i and length are parse cursors used only by the String constructor; ith is the separate
	 * cursor for the next readers.
	 */
	int i = 0;
	int length;
	protected int ith = 0 ;

	
	public CSVLine(){
		super();
	}

	/**
	 * Constructs the builder by parsing a CSV Line content.
	 * 
	 * @param p
	 *            the CSV line.
	 * @throws BuildException
	 *             due to syntax errors in the CSV line.
	 */
	public CSVLine(String p) throws BuildException {
		line = p;
		length = p.length();
		// Each pass consumes one field and the comma after it. E.g. "a,,b" gives a, "", b and ",a"
		// gives "", a; a trailing comma ends the loop, so the empty last field is added after it.
		while (i < length) {
			if (p.charAt(i) == '"') {
				// Skip the opening quote; quoted() leaves i on the comma after the closing quote,
				// which the i++ below passes.
				i++;
				add(quoted(new StringBuffer()));
			} else if (p.charAt(i) == ',') {
				add("");
			} else {
				// Unquoted fields run to the next comma; spaces and quotes inside them are kept as
				// they are.
				int j = p.indexOf(',', i);
				if (j < 0) {
					j = length;
				}
				add(p.substring(i, j));
				i = j;
			}
			i++;
		}
		if (p.endsWith(",")) {
			add("");
		}
	}

	/**
	 * Null objects become empty fields instead of throwing, unlike append.
	 */
	public static CSVLine create(Object... objs){
	CSVLine csv = new CSVLine();
	for(Object s : objs){
		if(s != null)
		csv.add(s.toString());
		else
			csv.add("");
		}
		return csv;
	}

	/**
	 * Reads one quoted field starting at i; a doubled quote stands for one quote, e.g. "a""b"
	 * gives a"b.
	 */
	private String quoted(StringBuffer buf) throws BuildException {
		if (i == length) {
			throw new BuildException(buf + ": Missing end quote");
		}
		char c0 = line.charAt(i);
		// A closing quote must be followed by the end of the line, a comma or a second quote;
		// anything else is rejected.
		if (c0 == '"') {
			i++;
			if (i == length) {
				return buf.toString();
			}
			c0 = line.charAt(i);
			if (c0 == ',') {
				return buf.toString();
			} else if (c0 == '"') {
				i++;
				return quoted(buf.append('"'));
			} else {
				// syntax error;
				throw new BuildException("Invalid CSV syntax");
			}
		} else {
			buf.append(c0);
			i++;
			return quoted(buf);
		}
	}

	/** @see #add(String) */
	public void add(Boolean b) {
		super.add(b.toString());
	}

	/** @see #add(String) */
	public void add(Integer i) {
		super.add(i.toString());
	}

	/** @see #add(String) */
	public void add(Long l) {
		super.add(l.toString());

	}

	/** @see #add(String) */
	public void add(Double d) {
		super.add(d.toString());
	}

	/** @see #add(String) */
	public void add(Float f) {
		super.add(f.toString());
	}

	/** @see #add(String) */
	public void add(Short s) {
		super.add(s.toString());
	}
	
	public void add(UUID id){
		super.add(id.toString());
	}
	
	/** @see #add(String) */
	public void addObj(Object s) {
		add(s.toString());
	}

	/**
	 * Add 1 or more objects to the line.
	 * 
	 * @param objs
	 *            to serialize.
	 */
	public CSVLine append(Object... objs) {
		for (Object o : objs) {
			// A null element throws NullPointerException; use create for values that may be null.
			add(o.toString());
		}
		return this;
	}

	/**
	 * Set up for a sequential reader.
	 */
	public void reset() {
		ith = 0;
	}
	
	/**
	 * Return the next element in the line if available.
	 * 
	 * 
	 * @return the next String in sequence, or null if end.
	 */
	public String next() {
		// Returns null at the end rather than throwing, so the typed readers below fail with
		// NullPointerException on a short line.
		if (hasMoreElements())
			return get(ith++);
		else
			return null;
	}

	/**
	 * Skips over element
	 * 
	 * @param nElement
	 *            to skip.
	 * @return this
	 */
	public CSVLine skip(int nElement) {
		// Not bounds-checked; skipping past the end makes hasMoreElements false and next return
		// null.
		ith += nElement;
		return this;
	}

	/**
	 * Whether elements remain for the sequential reader.
	 */
	public boolean hasMoreElements() {
		if (ith < size())
			return true;
		return false;
	}

	
	@Override
	public String toString(){
		return format(this);
	}
	
	private static String makeCSVItem(String s) {
		// Fields containing a quote are wrapped and their quotes doubled; fields with only a comma
		// are just wrapped. E.g. a"b gives "a""b" and x,y gives "x,y".
		if (s.indexOf('"') >= 0) {
			StringBuffer sb = new StringBuffer().append('"');
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == '"')
					sb.append("\"\"");
				else
					sb.append(s.charAt(i));
			}
			return sb.append('"').toString();
		} else if (s.indexOf(',') >= 0) {
			StringBuffer sb = new StringBuffer();
			sb.append('"').append(s).append('"');
			return sb.toString();
		} else {
			return s;
		}
	}

	/**
	 * Create a string from a StringVector, Objects are converted to a String
	 * prior to formating.
	 * 
	 * @param v
	 *            to format.
	 * @return a fully formatted CSV line.
	 */
	public static String format(StringVector v) {
		// An empty vector formats to an empty string, as does a vector holding one empty field;
		// parsing it back yields no fields.
		if (v.size() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer(makeCSVItem(v.get(0)));
		for (int i = 1; i < v.size(); i++) {
			sb.append(',').append(makeCSVItem(v.get(i)));
		}
		return sb.toString();
	}

	public static String format(Object... objs) {
		if (objs.length == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer(makeCSVItem(objs[0].toString()));
		for (int i = 1; i < objs.length; i++) {
			sb.append(',').append(makeCSVItem(objs[i].toString()));
		}
		return sb.toString();
	}
	
	public double nextDouble() {
		return Double.parseDouble(next().trim());
	}

	public double nextRadians() {
		return Math.toRadians(nextDouble());
	}

	/**
	 * Gets the next item if it exists and returns it. Because of the nature of
	 * the CSV format we may not know until we get there so we return an
	 * Optional
	 * 
	 * @return possibly present next thing that is supposed to be a double
	 */
	public Optional<Double> nextOptDouble() {
		String s = next();
		// An empty field throws NumberFormatException; the Optional is empty only at the end of
		// the line.
		if (s != null)
			return Optional.of(Double.parseDouble(s));
		else
			return Optional.ofNullable(null);
	}

	public int nextInt() {
		return Integer.parseInt(next().trim());
	}

	public Optional<Integer> nextOptInteger() {
		// The value is not trimmed, so a padded field such as " 5" throws NumberFormatException.
		String s = next();
		if (s != null)
			return Optional.of(Integer.parseInt(s));
		else
			return Optional.ofNullable(null);
	}
	
	public long nextLong() {
		return Long.parseLong(next().trim());
	}


	public boolean nextBoolean() {
		// parseBoolean returns false for anything other than "true" in any case, so a malformed
		// field never throws.
		return Boolean.parseBoolean(next().trim());
	}

	public Optional<Boolean> nextOptBoolean() {
		// Untrimmed, so " true" reads as false.
		String s = next();
		if (s != null)
			return Optional.of(Boolean.parseBoolean(s));
		else
			return Optional.ofNullable(null);
	}

	public short nextShort() {
		return Short.parseShort(next().trim());
	}

	public byte nextByte() {
		return Byte.parseByte(next().trim());
	}
	
	public int getInt(int i){
		return Integer.parseInt(get(i).trim());
	}

	public double getDouble(int i){
		return Double.parseDouble(get(i).trim());
	}

	
	public double getRadians(int i) {
		return Math.toRadians(Double.parseDouble(get(i).trim()));
	}

	public boolean getBoolean(int i){
		return Boolean.parseBoolean(get(i).trim());
	}
	
	public short getShort(int i){
		return Short.parseShort(get(i).trim());
	}

	public byte getByte(int i){
		return Byte.parseByte(get(i).trim());
	}
	
	public float getFloat(int i){
		return Float.parseFloat(get(i).trim());
	}

	public void addVArray(double[] cof) {
		// The count precedes the values so nextDoubleVArray knows how many to read; e.g. {1.5,2}
		// is written as 2,1.5,2.0.
		add(cof.length);
		addArray(cof);		
	}

	public double[] nextDoubleVArray() {
		// Reads the count written by addVArray; a negative count throws
		// NegativeArraySizeException.
		int n = nextInt();
		return nextArray(new double[n]);
	}

	
	public void addVArray(int[] cof) {
		add(cof.length);
		addArray(cof);		
	}

	public int[] nextIntVArray() {
		int n = nextInt();
		return nextArray(new int[n]);
	}

	/**
	 * Adds the element an angle value converted to Degrees.
	 * 
	 * @param ele
	 *            angle in Radians to convert.
	 */
	public void addAsDegree(double ele) {
		// E.g. Math.PI/2 is stored as 90.0.
		add(Math.toDegrees(ele));
	}

	/**
	 * Appends a list of integers to the line separated by commas.
	 * 
	 * 
	 * @param arr
	 *            to append.
	 */
	public void addArray(int[] arr) {
		for (int i = 0; i < arr.length; i++) {
			add(arr[i]);
		}
	}

	/**
	 * Appends a list of double values to the line separated by commas.
	 * 
	 * @param arr
	 *            to append.
	 */
	public void addArray(double[] arr) {
		for (int i = 0; i < arr.length; i++) {
			add(arr[i]);
		}
	}

	/**
	 * Appends a list of floats to the current line separated by commas.
	 * 
	 * @param arr
	 *            to add.
	 */
	public void addArray(float[] arr) {
		for (int i = 0; i < arr.length; i++) {
			add(arr[i]);
		}
	}

	/**
	 * Fills an array with the remaining elements in the CSV line.
	 * 
	 * @param array
	 *            to be filled
	 * @return the filled arrays parameter
	 */
	public double[] nextArray(double[] array) {
		// Reads exactly array.length elements; past the end next() returns null and
		// NullPointerException follows.
		for (int i = 0; i < array.length; i++) {
			array[i] = nextDouble();
		}
		return array;
	}

	/**
	 * Fills a array of int with remaining elements in the CSV line.
	 * 
	 * @param array
	 *            to be filled
	 * @return filled array parameter.
	 */
	public int[] nextArray(int[] array) {
		for (int i = 0; i < array.length; i++) {
			array[i] = nextInt();
		}
		return array;
	}

	/**
	 * Takes the remaining elements in the line and fills an array.
	 * 
	 * @param array
	 *            to fill.
	 * @return the parameter array after it has been filled.
	 */
	public float[] nextArray(float[] array) {
		for (int i = 0; i < array.length; i++) {
			// Parsed as double, then narrowed to float.
			array[i] = (float) nextDouble();
		}
		return array;
	}

}
