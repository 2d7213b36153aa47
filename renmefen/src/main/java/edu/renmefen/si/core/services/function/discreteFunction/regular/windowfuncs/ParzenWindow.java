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
			// frac is the distance of i from the centre over half the length; it is 0 at the
			// centre and below 1 at both ends.
			frac = Math.abs(i - (len - 1) / 2.)/( len/2.);
			if(frac <= 0.5){
				w = 1. - 6. * Math.pow(frac, 2) * (1 - frac);
			} else {
				w = 2. * Math.pow(1 - frac, 3);
			}
			result[i] = samples[i] * w;
		}

		return new RegularDiscreteSignal(result);
	}

}
