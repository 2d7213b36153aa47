/*
 * A single identity unit that leaves values unchanged in both directions, reports a scale of 1,
 * has an empty label and prints with two decimals.
 */
package edu.renmefen.si.core.services.unit;

public enum RatioUnit implements ScaleConvertor {
	Identity("", "%.2f"),
	;
	
	private String name;
	private String format;

	RatioUnit(String name, String format) {
		this.name = name;
		this.format = format;
	}
	
	public String format(double v) {
		if (format == null)
			return Double.toString(v);
		// Unlike the scaled unit enums, the value is formatted without being multiplied by a
		// scale.
		return String.format(format, v);
	}

	@Override
	public double toExternal(double v) {
		return v;
	}

	@Override
	public double toInternal(double v) {
		return v;
	}
	
	public double getScale() {
		return 1;
	}

	@Override
	public String label() {
		return name;
	}
}
