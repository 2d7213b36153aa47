/*
 * Display units, each paired with a converter between an internal standard value and the shown
 * unit. Linear units multiply by their scale in toUnit and divide in toStd. For example, deg turns
 * 1 rad into 57.2958 deg, and meter turns 2 (the unit in which km has scale 1) into 2000. The dB
 * and dBW units use a DBScale converter instead. deg_left negates the degree scale but keeps the
 * label "deg".
 */
package edu.renmefen.si.io.services.textIO;

import edu.renmefen.si.core.services.unit.UnitConverter;

public enum Unit {
	Identity(1d, ""),
	dB(new DBScale(), "db"),
	rad(1, "rad"),
	urad(1e6, "urad"),
	mrad(1000, "mrad"),
	deg(57.29577951308232, "deg"),
	deg_left(-57.29577951308232, "deg"),
	seconds(1, "seconds"),
	km(1d, "kilometer"),
	meter(1000d, "meter"),
	nmi(0.5399568034557235, "nmi"),
	miles(0.621371, "mile"),
	kmPerSecond(1d, "km/s"),
	knot(1943.8444924406047, "knot"),
	mach(2.9156880213817122, "mach"),
	W(1d, "Watt"),
	dBW(new DBScale(), "dbW"),
	Hz(1d, "Hz"),
	MHz(1e-6, "MHz"),
	TT(1d, "TT");

	private UnitConverter converter;
	private String label;

	private Unit(final double scale, String label) {
		this.label = label;
		// The scale is captured by the anonymous converter, so toExternal and toInternal are exact
		// inverses whenever scale is non-zero.
		converter = new UnitConverter() {

			@Override
			public double toExternal(double std) {
				return scale * std;
			}

			@Override
			public double toInternal(double unit) {
				return unit / scale;
			}
		};
	}
	
	public UnitConverter getConverter() {
		return converter;
	}

	private Unit(UnitConverter converter, String label) {
		this.converter = converter;
		this.label = label;
	}

	public double toUnit(double std) {
		return converter.toExternal(std);
	}

	public double toStd(double unit) {
		return converter.toInternal(unit);
	}

	public String getLabel() {
		return label;
	}
}
