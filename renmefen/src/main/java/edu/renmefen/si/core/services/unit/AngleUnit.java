/*
 * Angle units over an internal value in radians: toExternal multiplies by the unit's scale and
 * toInternal divides by it, so the two undo each other, and format prints the scaled value with
 * the unit's own printf pattern.
 */
package edu.renmefen.si.core.services.unit;

public enum AngleUnit implements ScaleConvertor {
	rad("%4.3f", 1),
	microrad("%7.1f", 1e6),
	milirad("%7.1f", 1e3),
	deg("%6.3f", Math.toDegrees(1)),
	arcmin("%6.3f", 60/Math.toRadians(1)),
	arcsec("%6.3f", 3600/Math.toRadians(1))
	;
	
	
	private String format;
	private double scale;

	AngleUnit(String format, double scale) {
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
	
	/**
	 * Adds seconds over 3600 and minutes over 60 to the degrees before converting, so 1, 30, 0
	 * gives 1.5 degrees; dividing by 60.0 keeps the minutes term out of integer division.
	 */
	public static double toRadian(int deg, int min, double sec) {
		return Math.toRadians(sec/3600 + min/60.0 + deg);
	}

	public static double toDegree(int deg, int min, double sec) {
		return sec/3600 + min/60.0 + deg;
	}
	
}
