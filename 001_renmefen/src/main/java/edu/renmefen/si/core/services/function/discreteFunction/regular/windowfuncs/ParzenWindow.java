package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

import edu.renmefen.si.core.services.function.discreteFunction.RegularDiscreteSignal;
import edu.renmefen.si.core.services.function.discreteFunction.regular.RegularDiscreteFilter;

/**
 * Filter that applies the Parzen window function.
 *
 *
 */
public class ParzenWindow implements RegularDiscreteFilter {

	@Override
	public RegularDiscreteSignal apply(RegularDiscreteSignal input) {
		int len = input.getNumberOfSamples();
		double[] samples = input.getSamples();
		double[] result = new double[len];

		double w, frac;
		for(int i=0; i<len; i++) {
			// frac is i over half the length; with len 8, i=2 gives frac 0.5 and weight 0.25, and
			// i=0 gives 1. len/4 is integer division.
			frac = i/( len/2.);
			if(i <= len/4){
				w = 1. - 6. * Math.pow(frac, 2) * (1 - frac);
			} else {
				w = 2. * Math.pow(1 - frac, 3);
			}
			result[i] = samples[i] * w;
		}

		return new RegularDiscreteSignal(result);
	}

}
