/*
 * Time units over an internal value in seconds, multiplied by units per second, with hour and day
 * scales taken as the inverse of J2000 constants, so min formats 90 seconds as 1.50.
 */
package edu.renmefen.si.core.services.unit;

import edu.renmefen.si.core.services.J2000.J2000;

public enum TimeUnit implements ScaleConvertor {
	sec("%.1f", 1),
	min("%.2f", 1/60.0),
	hour("%7.1f", 1/J2000.HOUR),
	day("%.3f", 1/J2000.DAY),
	;
	

	
	private String format;
	private double scale;

	TimeUnit(String format, double scale) {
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
