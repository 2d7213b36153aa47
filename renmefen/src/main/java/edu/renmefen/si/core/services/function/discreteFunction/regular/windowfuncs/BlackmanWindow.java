package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

/**
 * Filter that applies the Blackman window function.
 *
 *
 */
public class BlackmanWindow extends CosineSumWindow {

	public BlackmanWindow() {
		// Three terms summing to 1, so the weight at index len/2 is 1.
		super(new int[] {0,1,2}, new double[] {0.4265907136715391, 0.4965606190885641, 0.07684866723989682});
	}

}
