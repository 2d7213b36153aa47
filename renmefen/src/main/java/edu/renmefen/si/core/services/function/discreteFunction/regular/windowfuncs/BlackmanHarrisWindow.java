package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

/**
 * Filter that applies the Blackman-Harris window function.
 *
 *
 */
public class BlackmanHarrisWindow extends CosineSumWindow {

	public BlackmanHarrisWindow() {
		// The amplitudes sum to 1, so the weight at index len/2 is 1.
		super(new int[] {0,1,2,3}, new double[] {0.35875, 0.48829, 0.14128, 0.01168});
	}

}
