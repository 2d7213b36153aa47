/*
 * Converts a linear value to decibels and back, dividing by the scale before the log, so for dBm
 * an internal 1e-3 gives 0.
 */
package edu.renmefen.si.core.services.unit;

public enum DBUnit implements ScaleConvertor {
	dB(1), dBm(1e-3);
	
	private double scale;
	
	DBUnit(double scale) {
		this.scale = scale;
	}
	
	@Override
	public String label() {
		return name();
	}
	
	@Override
	public double toExternal(double v) {
		// Zero or negative input has no logarithm, so NaN is returned, and toInternal maps NaN
		// back to 0.
		if (v > 0) {
			v /= scale;
			return 10 * Math.log10(v);
		}
		return Double.NaN;
	}

	@Override
	public double toInternal(double db) {
		if (!Double.isNaN(db))
			return Math.pow(10, db / 10) * scale;
		else
			return 0;
	}
	
}
