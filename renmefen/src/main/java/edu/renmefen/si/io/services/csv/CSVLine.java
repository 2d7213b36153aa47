/*
 * Holds one CSV record as a list of strings and converts between that list and text. The
 * constructor splits a line with a cursor over its characters and hands quoted fields to quoted().
 * format() and toString() join the fields back, quoting where needed so the text parses to the
 * same fields. A second cursor, ith, lets callers read fields in order with next() and the typed
 * next* parsers, which must follow the order the add* and append* writers used.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.vector.StringVector;

import java.util.Optional;
import java.util.UUID;

public class CSVLine extends StringVector {
	String line;
	/**
	 * Parse cursor into line, used only while the constructor runs.
	 */
	int i = 0;
	int length;

	public CSVLine() {

	}

	public CSVLine(String line) throws BuildException {
		this.line = line;
		length = line.length();
		// Each branch leaves i on the comma or line end that closes the field, and the shared i++
		// steps past it. 'a,,b' gives a, empty, b; a trailing comma adds no empty last field, and
		// an empty line gives no fields.
		while (i < length) {
			if (line.charAt(i) == '"') {
				i++;
				add(quoted(new StringBuffer()));
			} else if (line.charAt(i) == ',') {
				add("");
			} else {
				int j = line.indexOf(',', i);
				if (j < 0)
					j = length;
				add(line.substring(i, j));
				i = j;
			}
			i++;
		}
	}

	public static CSVLine create(Object... strs) {
		CSVLine csv = new CSVLine();
		for (Object s : strs) {
			if (s != null)
				csv.add(s.toString());
			else
				csv.add("");
		}
		return csv;
	}

	/**
	 * Called with i just past the opening quote, it consumes one character per call until a
	 * closing quote followed by a comma or the line end. A doubled quote adds one quote, so
	 * '"x""y",z' yields 'x"y' then 'z'. Any other character after a closing quote, or a missing
	 * closing quote, throws BuildException.
	 */
	private String quoted(StringBuffer buf) throws BuildException {
		if (i == length)
			throw new BuildException(buf + ": Missing end quote");
		char c0 = line.charAt(i);
		if (c0 == '"') {
			i++;
			if (i == length)
				return buf.toString();
			c0 = line.charAt(i);
			if (c0 == ',')
				return buf.toString();
			if (c0 == '"') {
				i++;
				return quoted(buf.append('"'));
			}
			throw new BuildException("Invalid CSV syntax");
		} else {
			buf.append(c0);
			i++;
			return quoted(buf);
		}

	}

	public void add(Boolean b) {
		super.add(b.toString());
	}

	public void add(Integer i) {
		super.add(i.toString());
	}

	public void add(Long l) {
		super.add(l.toString());
	}

	public void add(Double d) {
		super.add(d.toString());
	}

	public void add(Float f) {
		super.add(f.toString());
	}

	public void add(Short s) {
		super.add(s.toString());
	}

	public void add(UUID id) {
		super.add(id.toString());
	}

	public void addObj(Object s) {
		add(s.toString());
	}

	public CSVLine append(Object... objs) {
		for (Object o : objs) {
			add(o.toString());
		}
		return this;
	}

	/*
	 * Reader state: reset() goes back to the first element, next() returns
	 * the current element and advances, skip(n) jumps over n elements.
	 */
	protected int ith = 0;

	public void reset() {
		ith = 0;
	}

	/**
	 * Returns null once the cursor is past the last field; skip() can move it beyond size, after
	 * which every next() returns null.
	 */
	public String next() {
		if (hasMoreElements())
			return get(ith++);
		return null;
	}

	public CSVLine skip(int nElement) {
		ith += nElement;
		return this;
	}

	public boolean hasMoreElements() {
		if (ith < size())
			return true;
		return false;
	}

	public String toString() {
		return format(this);
	}

	/**
	 * Wraps a field in quotes when it holds a quote or a comma, doubling inner quotes: a"b becomes
	 * "a""b" and a,b becomes "a,b". Any other text is returned unchanged.
	 */
	private static String makeCSVItem(String s) {
		if (s.indexOf('"') >= 0) {
			StringBuffer sb = new StringBuffer().append('"');
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == '"')
					sb.append("\"\"");
				else
					sb.append(s.charAt(i));
			}
			return sb.append('"').toString();
		}
		if (s.indexOf(',') >= 0) {
			StringBuffer sb = new StringBuffer();
			sb.append('"').append(s).append('"');
			return sb.toString();
		}
		return s;
	}

	public static String format(StringVector v) {
		if (v.size() == 0)
			return "";
		StringBuffer sb = new StringBuffer(makeCSVItem(v.get(0)));
		for (int i = 1; i < v.size(); i++) {
			sb.append(',').append(makeCSVItem(v.get(i)));
		}
		return sb.toString();
	}

	public static String format(Object... objs) {
		if (objs.length == 0)
			return "";
		StringBuffer sb = new StringBuffer(makeCSVItem(objs[0].toString()));
		for (int i = 1; i < objs.length; i++) {
			sb.append(',').append(makeCSVItem(objs[i].toString()));
		}
		return sb.toString();
	}
    
	//Parser
	public double nextDouble() {
		return Double.parseDouble(next().trim());
	}

	public double nextRadians() {
		return Math.toRadians(nextDouble());		
	}

	/**
	 * Empty only after the last field; a field that is present is parsed as it stands, without the
	 * trim that nextDouble applies.
	 */
	public Optional<Double> nextOptDouble() {
		String s = next();
		if (s != null)
			return Optional.of(Double.parseDouble(s));
		return Optional.ofNullable(null);
	}

	public int nextInt() {
		return Integer.parseInt(next().trim());
	}

	public Optional<Integer> nextOptInteger() {
		String s = next();
		if (s != null)
			return Optional.of(Integer.parseInt(s));
		return Optional.ofNullable(null);
	}

	public long nextLong() {
		return Long.parseLong(next().trim());
	}

	public boolean nextBoolean() {
		return Boolean.parseBoolean(next().trim());
	}

	public Optional<Boolean> nextOptBoolean() {
		String s = next();
		if (s != null)
			return Optional.of(Boolean.parseBoolean(s));
		return Optional.ofNullable(null);
	}

	public short nextShort() {
		return Short.parseShort(next().trim());
	}

	public byte nextByte() {
		return Byte.parseByte(next().trim());
	}

	public int getInt(int i) {
		return Integer.parseInt(get(i).trim());
	}

	public double getDouble(int i) {
		return Double.parseDouble(get(i).trim());
	}

	public double getRadians(int i) {
		return Math.toRadians(Double.parseDouble(get(i).trim()));
	}

	public boolean getBoolean(int i) {
		return Boolean.parseBoolean(get(i).trim());
	}

	public short getShort(int i) {
		return Short.parseShort(get(i).trim());
	}

	public byte getByte(int i) {
		return Byte.parseByte(get(i).trim());
	}

	public float getFloat(int i) {
		return Float.parseFloat(get(i).trim());
	}

	/**
	 * Writes the length, then the elements, so {1.5, 2} becomes 2,1.5,2.0. nextDoubleVArray reads
	 * the count first and must meet this same layout.
	 */
	public void addVArray(double[] cof) {
		add(cof.length);
		addArray(cof);
	}

	public double[] nextDoubleVArray() {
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
	 * Writes degrees; nextRadians or getRadians turns such a field back into radians.
	 */
	public void addAsDegree(double angle) {
		add(Math.toDegrees(angle));
	}

	public void addArray(int[] arr) {
		for (int i = 0; i < arr.length; i++)
			add(arr[i]);
	}

	public void addArray(double[] arr) {
		for (int i = 0; i < arr.length; i++)
			add(arr[i]);
	}

	public void addArray(float[] arr) {
		for (int i = 0; i < arr.length; i++)
			add(arr[i]);
	}

	public double[] nextArray(double[] array) {
		for (int i = 0; i < array.length; i++) {
			array[i] = nextDouble();
		}
		return array;
	}

	public int[] nextArray(int[] array) {
		for (int i = 0; i < array.length; i++) {
			array[i] = nextInt();
		}
		return array;
	}

	public float[] nextArray(float[] array) {
		for (int i = 0; i < array.length; i++) {
			array[i] = (float) nextDouble();
		}
		return array;
	}
}
