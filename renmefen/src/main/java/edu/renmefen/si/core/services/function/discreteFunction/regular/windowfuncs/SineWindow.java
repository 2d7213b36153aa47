package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

import edu.renmefen.si.core.services.function.discreteFunction.RegularDiscreteSignal;
import edu.renmefen.si.core.services.function.discreteFunction.regular.RegularDiscreteFilter;

/**
 * Filter that applies the sine window function.
 *
 *
 */
public class SineWindow implements RegularDiscreteFilter {
	double alpha;

	/**
	 * Filter that applies a sine window function of the form sin^alpha(pi*t / n)
	 */
	public SineWindow() {
		this.alpha = 1;
	}

	/**
	 * Filter that applies a sine window function of the form sin^alpha(pi*t / n)
	 * @param alpha  Exponent to be applied to the sine window function
	 */
	public SineWindow(double alpha) {
		this.alpha = alpha;
	}

	@Override
	public RegularDiscreteSignal apply(RegularDiscreteSignal input) {
		int len = input.getNumberOfSamples();
		double[] samples = input.getSamples();
		double[] result = new double[len];

		double w;
		for(int i=0; i<len; i++) {
			// Dividing by len-1 puts sin(0) and sin(pi), both about 0, at the two ends; len 5
			// gives weight 1 at i=2. alpha is the exponent, 1 by default.
			w = Math.pow(Math.sin(Math.PI*i /(len-1.)), alpha);
			result[i] = samples[i] * w;
		}

		return new RegularDiscreteSignal(result);
	}

}
