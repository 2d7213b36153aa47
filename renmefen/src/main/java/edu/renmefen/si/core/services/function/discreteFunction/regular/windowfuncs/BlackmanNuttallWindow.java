package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

/**
 * Filter that applies the Blackman-Nuttall window function.
 *
 *
 */
public class BlackmanNuttallWindow extends CosineSumWindow {

	public BlackmanNuttallWindow() {
		// The amplitudes sum to 1, giving weight 1 at index len/2.
		super(new int[] {0,1,2,3}, new double[] {0.3635819, 0.4891775, 0.1365995, 0.0106411});
	}

}
