package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

import edu.renmefen.si.core.services.function.discreteFunction.RegularDiscreteSignal;
import edu.renmefen.si.core.services.function.discreteFunction.regular.RegularDiscreteFilter;

/**
 * Filter that applies a window function constructed as a sum of cosines.
 *
 *
 */
public class CosineSumWindow implements RegularDiscreteFilter {
	int[] modes;
	double[] amplitudes;

	/**
	 * Filter that applies a window function constructed as a sum of cosines.  The window function is sum over i of (-1)^modes[i] * amplitudes[i] * cos(2*pi*modes[i]*t)
	 * @param modes  Array of modes to use in window function
	 * @param amplitudes  Array of amplitudes to use for each mode in window function
	 */
	public CosineSumWindow(int[] modes, double[] amplitudes) {
		this.modes = modes;
		this.amplitudes = amplitudes;
	}

	@Override
	public RegularDiscreteSignal apply(RegularDiscreteSignal input) {
		int len = input.getNumberOfSamples();
		double[] samples = input.getSamples();
		double[] result = new double[len];

		double w;
		for(int i=0; i<len; i++) {
			w = 0;
			for(int j=0; j<modes.length; j++) {
				// Dividing by len rather than len-1 makes the window periodic: len 4 gives phases
				// 0, 0.25, 0.5, 0.75, so the last weight differs from the first. amplitudes needs
				// at least modes.length entries.
				w += Math.pow(-1, modes[j])*amplitudes[j] * Math.cos(2*Math.PI*modes[j]*(double)i/(len));
			}
			result[i] = samples[i] * w;
		}

		return new RegularDiscreteSignal(result);
	}

}
