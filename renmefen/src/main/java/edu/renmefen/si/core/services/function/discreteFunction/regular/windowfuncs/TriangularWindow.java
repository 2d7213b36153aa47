package edu.renmefen.si.core.services.function.discreteFunction.regular.windowfuncs;

import edu.renmefen.si.core.services.function.discreteFunction.RegularDiscreteSignal;
import edu.renmefen.si.core.services.function.discreteFunction.regular.RegularDiscreteFilter;

/**
 * Filter that applies the triangular window function.
 *
 *
 */
public class TriangularWindow implements RegularDiscreteFilter {

	public enum TriangularWindowType {
		HARRIS_1978(0), WELCH_1963(1), BARTLETT_FEJER(-1);
		int offset;
		public int getOffset() {
			return offset;
		}
		TriangularWindowType(int offset){
			this.offset = offset;
		}
	}
	TriangularWindowType type = TriangularWindowType.HARRIS_1978;

	/**
	 * Filter that applies the Harris 1978 triangular window function.
	 */
	public TriangularWindow() {}

	/**
	 * Filter that applies a triangular window function.
	 * @param type  One of HARRIS_1978, WELCH_1963, or BARTLETT_FEJER.
	 */
	public TriangularWindow(TriangularWindowType type) {
		this.type = type;
	}

	@Override
	public RegularDiscreteSignal apply(RegularDiscreteSignal input) {
		int N = input.getNumberOfSamples();
		// The offset makes L equal to N, N+1 or N-1, which sets the slope.
		int L = N + type.getOffset();
		double[] samples = input.getSamples();
		double[] result = new double[N];

		double w;
		for(int i=0; i<N; i++) {
			// The weight is 1 at the centre (N-1)/2; with N 5 the first weight is 0.2, 0.333 or 0
			// for offsets 0, +1 and -1.
			w = 1 - Math.abs(i - (N-1)/2.)/(L/2.);
			result[i] = samples[i] * w;
		}

		return new RegularDiscreteSignal(result);
	}

}
