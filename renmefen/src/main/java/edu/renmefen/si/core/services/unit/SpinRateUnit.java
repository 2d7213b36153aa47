/*
 * Angular rate units over radians per second, using the same scales as the angle units; deg is 45
 * over atan(1), which is 180 over pi, and label appends /s, so labels read like deg/s.
 */
package edu.renmefen.si.core.services.unit;

public enum SpinRateUnit implements ScaleConvertor {
	rad("%4.3f", 1),
	microrad("%7.1f", 1e6),
	milirad("%7.1f", 1e3),
	deg("%6.3f", 45/Math.atan(1)),
	arcmin("%6.3f", 60/Math.toRadians(1)),
	arcsec("%6.3f", 3600/Math.toRadians(1))
	;
	
	
	private String format;
	private double scale;

	SpinRateUnit(String format, double scale) {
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
		return name() + "/s";
	}
}
