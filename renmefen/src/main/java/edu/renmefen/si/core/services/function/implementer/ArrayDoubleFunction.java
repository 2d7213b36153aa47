/*
 * Linear interpolation over paired sample arrays, clamped to the first and last value outside the
 * sampled times.
 */
package edu.renmefen.si.core.services.function.implementer;

import edu.renmefen.si.core.definition.Math2;
import edu.renmefen.si.core.services.function.DoubleFunctionBase;

public class ArrayDoubleFunction extends DoubleFunctionBase {
	double[] time, v;

	public ArrayDoubleFunction(double[] time, double[] v) {
		this.time = time;
		this.v = v;
	}

	@Override
	public double getValue(double t) {
		if (t <= time[0])
			return v[0];
		// Linear scan; time must ascend so that the first time[i] >= t and its predecessor bracket
		// t.
		for (int i = 1; i < time.length; i++) {
			if (time[i] >= t)
				return Math2.interpolate(v[i - 1], v[i], time[i - 1], time[i],
						t);
		}
		return v[time.length - 1];
	}

}
