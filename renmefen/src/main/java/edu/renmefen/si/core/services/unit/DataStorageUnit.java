/*
 * Bit-count units over an internal value in bits, multiplied by the scale for display and divided
 * by it on input, so 2,500,000 bits shows in MBit as 2.50.
 */
package edu.renmefen.si.core.services.unit;

public enum DataStorageUnit implements ScaleConvertor {
	bit("%6.2f", 1),
	KBit("%6.2f", 1e-3),
	MBit("%6.2f", 1e-6),
	GBit("%6.2f", 1e-9),
	;
	
	
	private String format;
	private double scale;

	DataStorageUnit(String format, double scale) {
		this.format = format;
		this.scale = scale;
	}
	
	public String format(double v) {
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
		return name();
	}
}
