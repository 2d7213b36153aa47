/*
 * Energy units over an internal value in joules, each scale being that unit's amount per joule;
 * format prints in scientific notation, so 1 J shown in Whr gives 2.778e-04.
 */
package edu.renmefen.si.core.services.unit;

public enum EnergyUnit implements ScaleConvertor {
	J("%10.3e", 1),
	calorie("%10.3e", 0.2390057361376673),
	erg("%10.3e", 1.0e+07),
	Whr("%10.3e", 0.0002777777777777778),
	ton("%10.3e", 2.390057361376673e-10),
	;
	

	
	private String format;
	private double scale;

	EnergyUnit(String format, double scale) {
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
