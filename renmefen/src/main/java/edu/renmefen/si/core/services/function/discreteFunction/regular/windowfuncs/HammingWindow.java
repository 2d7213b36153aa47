package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

/**
 * Filter that applies the Hamming window function.
 *
 *
 */
public class HammingWindow extends CosineSumWindow {

	public HammingWindow() {
		// Sums to 1; the first weight is 0.5435 minus 0.4565, about 0.087.
		super(new int[] {0,1}, new double[] {0.5434782608695652, 0.4565217391304348});
	}

}
