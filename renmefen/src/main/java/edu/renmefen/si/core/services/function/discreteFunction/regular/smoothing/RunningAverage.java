package edu.renmefen.si.core.services.function.discreteFunction.regular.smoothing;

import edu.renmefen.si.core.services.function.discreteFunction.RegularDiscreteSignal;
import edu.renmefen.si.core.services.function.discreteFunction.regular.RegularDiscreteFilter;

/**
 * Filter that outputs the unweighted running average of input.
 *
 *
 */
public class RunningAverage implements RegularDiscreteFilter {
	/**
	 * Half-width: each output averages up to 2*windowWidth+1 samples.
	 */
	int windowWidth;
	boolean computeVariance;
	/**
	 * Set by apply(); each call replaces it, so it holds only the most recent result.
	 */
	RegularDiscreteSignal variance = null;

	/**
	 * Filter that outputs the unweighted running average of input.  Running variance is not computed.
	 * @param windowWidth  Number of samples on each side of the current sample to average in each output sample.
	 */
	public RunningAverage(int windowWidth) {
		this.windowWidth = windowWidth;
		this.computeVariance = false;
	}
	/**
	 * Filter that outputs the unweighted running average of input.
	 * @param windowWidth  Number of samples on each side of the current sample to average in each output sample.
	 * @param computeVariance  If true, additionally compute a corresponding running variance, available with getVariance()
	 */
	public RunningAverage(int windowWidth, boolean computeVariance) {
		this.windowWidth = windowWidth;
		this.computeVariance = computeVariance;
	}

	@Override
	public RegularDiscreteSignal apply(RegularDiscreteSignal input) {
		double[] result = new double[input.getNumberOfSamples()];

		int imin, imax;
		for(int i=0; i<input.getNumberOfSamples(); i++) {
			imin = i - windowWidth;
			imax = i + windowWidth;

			// Windows are clipped at the ends, so edge outputs average fewer samples: width 2 at
			// i=0 averages samples 0 to 2 and divides by 3.
			if (imin < 0) {
				imin = 0;
			}
			if (imax > input.getNumberOfSamples()-1) {
				imax = input.getNumberOfSamples()-1;
			}

			double val=0;
			for(int j=imin; j<=imax; j++) {
				val += input.getSamples()[j];
			}
			result[i] = val / (imax-imin+1);
		}

		// Runs after the mean pass because it reads the averages in result.
		if(this.computeVariance){
			double[] arr =  new double[input.getNumberOfSamples()];

			for(int i=0; i<input.getNumberOfSamples(); i++) {
				imin = i - windowWidth;
				imax = i + windowWidth;

				if (imin < 0) {
					imin = 0;
				}
				if (imax > input.getNumberOfSamples()-1) {
					imax = input.getNumberOfSamples()-1;
				}

				double val=0;
				for(int j=imin; j<=imax; j++) {
					val += Math.pow(input.getSamples()[j]-result[i], 2);
				}
				arr[i] = val / (imax-imin+1);
			}
			variance = new RegularDiscreteSignal(arr);
		}

		// The output starts at time 0 with unit spacing.
		return new RegularDiscreteSignal(result);
	}

	/**
	 * Returns the computed running variance.
	 * @return  Null if variance was not requested when the object was constructed.
	 */
	public RegularDiscreteSignal getVariance() {
		return variance;
	}
}
