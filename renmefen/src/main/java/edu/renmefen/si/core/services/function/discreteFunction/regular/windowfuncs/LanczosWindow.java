package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

import edu.renmefen.si.core.services.function.discreteFunction.RegularDiscreteSignal;
import edu.renmefen.si.core.services.function.discreteFunction.regular.RegularDiscreteFilter;

/**
 * Filter that applies a Lanczos window function.
 *
 *
 */
public class LanczosWindow implements RegularDiscreteFilter {

	@Override
	public RegularDiscreteSignal apply(RegularDiscreteSignal input) {
		int len = input.getNumberOfSamples();
		double[] samples = input.getSamples();
		double[] result = new double[len];

		double w, frac;
		for(int i=0; i<len; i++) {
			// frac runs from -pi at the first sample to pi at the last; the zero branch avoids 0/0 at
			// the centre sample.
			frac = Math.PI*(2*(double)i/(len-1.) - 1);
			if(frac == 0){
				w=1;
			} else {
				w = Math.sin(frac)/(frac);
			}
			result[i] = samples[i] * w;
		}

		return new RegularDiscreteSignal(result);
	}

}
