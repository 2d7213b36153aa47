/*
 * Unitless ratio units: Norm keeps values as they are under an empty label, while Percent
 * multiplies by 100, so 0.1234 formats as 12.34 with label %.
 */
package edu.renmefen.si.core.services.unit;

public enum NormUnit implements ScaleConvertor {
	Norm("", null, 1),
	Percent("%", "%.2f", 100),
	;
	
	private String name;
	private String format;
	private double scale;

	NormUnit(String name, String format, double scale) {
		this.name = name;
		this.format = format;
		this.scale = scale;
	}
	
	public String format(double v) {
		// Norm has no pattern, so its value is printed with Double.toString and no scaling.
		if (format == null)
			return Double.toString(v);
		
		return String.format(format, v * getScale());
	}

	@Override
	public double toExternal(double v) {
		return v * scale;
	}

	@Override
	public double toInternal(double v) {
		return v / scale;
	}
	
	public double getScale() {
		return scale;
	}

	@Override
	public String label() {
		return name;
	}
}
