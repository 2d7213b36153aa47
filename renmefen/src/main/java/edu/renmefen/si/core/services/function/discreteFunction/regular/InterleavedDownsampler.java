package edu.renmefen.si.core.services.function.discreteFunction.regular;

import edu.renmefen.si.core.services.function.discreteFunction.DiscreteUtils;
import edu.renmefen.si.core.services.function.discreteFunction.RegularDiscreteSignal;

import java.util.ArrayList;

/**
 * Filter that performs interleaved downsampling of a RegularDiscreteSignal.
 *
 *
 */
public class InterleavedDownsampler implements RegularDiscreteSignalTransform {
	int stride;

	/**
	 * Filter that performs interleaved downsampling of a RegularDiscreteSignal.  An interleaved downsampler will
	 * keep every Mth sample of an input signal, where M is the downsampling factor (stride).
	 * @param stride  Number of samples in the input signal that correspond to one sample in the output signal.
	 */
	public InterleavedDownsampler(int stride){
		this.stride = stride;
	}

	@Override
	public RegularDiscreteSignal apply(RegularDiscreteSignal input) {
		ArrayList<Double> values = new ArrayList<Double>();

		// Keeps indices 0, stride, 2*stride and so on; 10 samples with stride 3 keep 0, 3, 6, 9. A
		// stride of zero never advances.
		for (int i=0; i < input.getNumberOfSamples(); i+=stride) {
			values.add(input.getSamples()[i]);
		}
		// The result starts at time 0 with unit spacing, whatever the input timing.
		return new RegularDiscreteSignal(DiscreteUtils.doubleArrayFromDoubleList(values));
	}

}
