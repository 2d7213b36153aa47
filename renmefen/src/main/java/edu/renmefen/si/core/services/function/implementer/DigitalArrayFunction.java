/*
 * Step function over paired time and value arrays, holding each value until the next sample time.
 */
package edu.renmefen.si.core.services.function.implementer;

import edu.renmefen.si.core.services.function.DoubleFunctionBase;

/**
 * Return y = v[i - 1] when time[i - 1] < t <= time[i]
 */
public class DigitalArrayFunction extends DoubleFunctionBase {

	double[] time, v;

	public DigitalArrayFunction(double[] time, double[] v) {
		this.time = time;
		this.v = v;
	}

	public double getStartTime() {
		return time[0];
	}

	@Override
	public double getValue(double t) {
		// Any t at or before time[1] returns v[0], and t past the last time returns the last
		// value.
		for (int i = 1; i < time.length; i++) {
			if (time[i] >= t)
				return v[i - 1];
		}
		return v[time.length - 1];
	}

}
