package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

/**
 * Filter that applies the Nuttall window function.
 *
 *
 */
public class NuttallWindow extends CosineSumWindow {

	public NuttallWindow() {
		// Four terms summing to 1, giving weight 1 at index len/2.
		super(new int[] {0,1,2,3}, new double[] {0.355768, 0.487396, 0.144232, 0.0126040});
	}

}
