/*
 * Speed units over an internal value in kilometres per second, each with its own label; toExternal
 * multiplies by units per km/s, so 1 km/s shows as 1943.844 knot and 2.916 mach.
 */
package edu.renmefen.si.core.services.unit;

import edu.renmefen.si.core.definition.LabeledID;

public enum SpeedUnit implements ScaleConvertor , LabeledID {
	km("%6.2f", 1.0, "km/s"),
	m("%6.2f", 1.0e3, "m/s"),
	mile("%7.1f", 0.621371 , "mile/s"),
	knot("%7.3f", 1943.8444924406047, "knot"),
	mach("%6.3f", 2.9156880213817122, "mach");
	
	private String format;
	private double scale;
	/**
	 * Labels carry a per-second suffix, whereas the enum names do not.
	 */
	private String label;

	SpeedUnit(String format, double scale, String label) {
		this.format = format;
		this.scale = scale;
		this.label = label;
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
		return label;
	}
}
