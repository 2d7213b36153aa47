/*
 * Power units over an internal value in watts, with toInternal multiplying by the unit's size in
 * watts and toExternal dividing, so 5 mW becomes 0.005 internally.
 */
package edu.renmefen.si.core.services.unit;

public enum PowerUnit implements ScaleConvertor { 
	kW(1e3), W(1), mW(1e-3), uW(1e-6), nW(1e-9), pW(1e-12), fW(1e-15), aW(1e-18), zW(1e-21), yW(1e-24); 
	
	private double mul;
	
	PowerUnit(double mul) {
		this.mul = mul;
	}
	
	public double mul(double value) {
		return mul * value;
	}

	@Override
	public String label() {
		return name();
	}

	@Override
	public double toExternal(double v) {
		return v / mul;
	}

	@Override
	public double toInternal(double v) {
		return v * mul;
	}
	
	public static PowerUnit match(String v) {
		// A leading micro sign maps to uW, as valueOf only knows the ASCII names; other strings go
		// to valueOf, which throws on an unknown name, and an empty string fails at charAt.
		if (v.charAt(0) == '\u00b5') // simbolo micro
			return uW;
		return PowerUnit.valueOf(v);
	}
}
