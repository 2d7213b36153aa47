/*
 * Length units over an internal value in kilometres: toExternal multiplies by units per kilometre
 * and toInternal divides, so 2 km shows in ft as 6561.68 and an input of 1 nmi becomes about 1.852
 * km.
 */
package edu.renmefen.si.core.services.unit;

public enum LengthUnit implements ScaleConvertor {
	km("%6.2f", 1.0),
	m("%6.2f", 1.0e3),
	mile("%7.1f", 0.621371),
	AU("%6.2f", 6.6845871226705985e-9),
	ft("%6.2f", 3280.839895),
	nmi("%6.2f", 0.5399568034557235),
	;
	
	private String format;
	private double scale;

	LengthUnit(String format, double scale) {
		this.format = format;
		this.scale = scale;
	}
	
	public String format(double v) {
		return String.format(format, v * getScale());
	}

	@Override
	public double toExternal(double km) {
		return km * scale;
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
