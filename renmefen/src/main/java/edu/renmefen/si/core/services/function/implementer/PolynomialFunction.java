package edu.renmefen.si.core.services.function.implementer;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.util.DoubleArrayUtil;
import edu.renmefen.si.core.services.function.DoubleFunction;
import edu.renmefen.si.core.services.function.DoubleFunctionBase;

public class PolynomialFunction extends DoubleFunctionBase {

	/**
	 * cof[i] is the coefficient of x^i.
	 */
	private double[] cof;

	/**
	 * Copies getNElement entries from the offset. For example, offset 2 with 3 elements takes
	 * coefficients[2..4].
	 */
	public PolynomialFunction(float[] coefficients, ArrayRange range) {
		this.cof = new double[range.getNElement()];
		int i0 = range.getOffset();
		for (int i = 0; i < cof.length; i++)
			cof[i] = coefficients[i + i0];
	}

	public PolynomialFunction(double[] coefficients, ArrayRange range) {
		this.cof = new double[range.getNElement()];
		int i0 = range.getOffset();
		for (int i = 0; i < cof.length; i++)
			cof[i] = coefficients[i + i0];
	}

	public PolynomialFunction(float[] coefficients) {
		this(coefficients, new ArrayRange(0, coefficients.length));
	}

	public PolynomialFunction(double[] coefficients) {
		this(coefficients, new ArrayRange(0, coefficients.length));
	}

	public static PolynomialFunction getPolCoe(double[] x, double[] y) {
		return getPolCoe(x, y, x.length);
	}

	/**
	 * <pre>
	 * Given arrays x[0..n-1] and y[0..n-1] containing a tabulated function yi = f(xi), 
	 * this routine returns an array of coefficients cof[0..n-1], 
	 * such that yi = cof0 + cof1xi + cof2xi^2 + . . . + cof_{n-1}xi^{n-1}.
	 * </pre>
	 * 
	 * @param x
	 * @param y
	 * @param n
	 * @return
	 */
	public static PolynomialFunction getPolCoe(double[] x, double[] y, int n) {
		// Builds the master polynomial, the product of (x - x[i]), in s. It then adds each
		// Lagrange term y[j]/P'(x[j]) times P(x)/(x - x[j]). The x values must be distinct, or phi
		// becomes zero.
		double phi, ff, b;
		double[] cof = new double[n];
		double[] s = new double[n];
		// From here n is the degree, one less than the point count.
		n--;
		s[n] = -x[0];
		for (int i = 1; i <= n; i++) {
			for (int j = n - i; j <= n - 1; j++)
				s[j] -= x[i] * s[j + 1];
			s[n] -= x[i];
		}
		for (int j = 0; j <= n; j++) {
			phi = n + 1;
			for (int k = n; k >= 1; k--)
				phi = k * s[k] + x[j] * phi;
			ff = y[j] / phi;
			b = 1.0;
			for (int k = n; k >= 0; k--) {
				cof[k] += b * ff;
				// Synthetic division of the master polynomial by (x - x[j]).
				b = s[k] + x[j] * b;
			}
		}
		return new PolynomialFunction(cof, new ArrayRange(0, cof.length));
	}

	/**
	 * Return coefficient of (n + 1) are (a0, a1, ..., an) of a function f(x) = a0 + a1x + a2x^2 + ... + an x^n;
	 * @param func
	 * @param xRange
	 * @param n
	 * @return
	 */
	public static PolynomialFunction fitPolCoe(DoubleFunction func, Range2D xRange, int n) {
		double x[] = new double[n + 1];
		double y[] = new double[n + 1];
		// n+1 equally spaced points including both ends. For example, [0,1] with n = 4 gives a
		// step of 0.25.
		double dx = xRange.getDelta() / n;
		for (int i = 0; i <= n; i++) {
			x[i] = xRange.getLow() + i * dx;
			y[i] = func.getValue(x[i]);
		}
		return getPolCoe(x, y);
	}

	@Override
	public double getValue(double x) {
		// Horner's rule from the highest coefficient; an empty cof throws
		// ArrayIndexOutOfBoundsException.
		double p = cof[cof.length - 1];
		for (int i = cof.length - 2; i >= 0; i--)
			p = p * x + cof[i];
		return p;
	}

	public double[] getCoefficients() {
		return DoubleArrayUtil.create(cof);
	}

	// Integral polynomial with constant term c0
	public PolynomialFunction createIntegral(double c0) {
		// Term-by-term integration. For example, 3 + 2x with c0 gives c0 + 3x + x^2.
		double[] icof = new double[cof.length + 1];
		icof[0] = c0;
		for (int i = 1; i < icof.length; i++)
			icof[i] = cof[i - 1] / i;
		return new PolynomialFunction(icof);
	}
}
