package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

/**
 * Filter that applies the Hann window function.
 *
 *
 */
public class HannWindow extends CosineSumWindow {

	public HannWindow() {
		// Weights are 0 at the first sample and 1 at index len/2.
		super(new int[] {0,1}, new double[] {0.5, 0.5});
	}

}
