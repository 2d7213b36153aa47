/*
 * Weights each sample by the parabola 1 - ((i - c)/c)^2, where c is the centre index, and returns
 * the products as a new signal starting at time 0 with unit spacing.
 */
package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

import edu.renmefen.si.core.services.function.discreteFunction.RegularDiscreteSignal;
import edu.renmefen.si.core.services.function.discreteFunction.regular.RegularDiscreteFilter;

/**
 * Filter that applies the Welch window function.
 *
 *
 */
public class WelchWindow implements RegularDiscreteFilter {

	@Override
	public RegularDiscreteSignal apply(RegularDiscreteSignal input) {
		int len = input.getNumberOfSamples();
		double[] samples = input.getSamples();
		double[] result = new double[len];

		double w, frac;
		// With len 5, tempL is 2, so the weights are 0, 0.75, 1, 0.75 and 0.
		double tempL = (len-1.)/2;
		for(int i=0; i<len; i++) {
			frac = 1. - Math.pow((i - tempL )/tempL, 2);
			w = frac;
			result[i] = samples[i] * w;
		}

		return new RegularDiscreteSignal(result);
	}

}
