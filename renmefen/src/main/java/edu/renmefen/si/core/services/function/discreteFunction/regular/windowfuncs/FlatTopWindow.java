package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

/**
 * Filter that applies a flat top window function.
 *
 *
 */
public class FlatTopWindow extends CosineSumWindow {

	public FlatTopWindow() {
		// The amplitudes sum to 4.636, so the weight at index len/2 is 4.636, not 1.
		super(new int[] {0,1,2,3,4}, new double[] {1, 1.93, 1.29, 0.388, 0.028});
	}

}
