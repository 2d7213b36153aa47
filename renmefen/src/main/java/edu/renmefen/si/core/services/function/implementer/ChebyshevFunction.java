/*
 * Approximates a function on an interval by a Chebyshev series of the first or second kind. fit
 * samples the source function at n Chebyshev nodes mapped into the interval, gets first-kind
 * coefficients from a discrete cosine sum, and rewrites them as second-kind coefficients when
 * asked. getValue maps x back to [-1, 1] and sums each coefficient times its polynomial.
 */
package edu.renmefen.si.core.services.function.implementer;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.util.DoubleArrayUtil;
import edu.renmefen.si.core.services.function.DoubleFunction;
import edu.renmefen.si.core.services.function.DoubleFunctionBase;

public class ChebyshevFunction extends DoubleFunctionBase {

	public enum KIND {
		FIRST, SECOND
	}

	private KIND kind;
	private double[] cof;
	private Range2D xRange;

	public ChebyshevFunction(KIND kind, Range2D xRange, double[] coefficients) {
		this.kind = kind;
		this.xRange = new Range2D(xRange);
		this.cof = coefficients;
	}

	public KIND getKind() {
		return kind;
	}

	public Range2D getRange() {
		return xRange;
	}

	/**
	 * Returns T_n by the recurrence T_n = 2x T_{n-1} - T_{n-2}, with closed forms up to n = 4; the
	 * two recursive calls recompute shared terms, so cost grows quickly with n.
	 */
	private double Tn(int n, double x) {
		if (n < 0)
			return Double.NaN;
		if (n == 0)
			return 1;
		if (n == 1)
			return x;
		if (n == 2)
			return 2 * x * x - 1;
		if (n == 3)
			return x * (4 * x * x - 3);
		if (n == 4) {
			double x2 = x * x;
			return 8 * x2 * (x2 - 1) + 1;
		}
		return 2 * x * Tn(n - 1, x) - Tn(n - 2, x);
	}

	/**
	 * Same recurrence for U_n, which differs from T_n in its starting terms, with U_1 = 2x.
	 */
	private double Un(int n, double x) {
		if (n < 0)
			return Double.NaN;
		if (n == 0)
			return 1;
		if (n == 1)
			return 2 * x;
		if (n == 2)
			return 4 * x * x - 1;
		if (n == 3)
			return x * (8 * x * x - 4);
		if (n == 4) {
			double x2 = x * x;
			return 4 * x2 * (4 * x2 - 3) + 1;
		}
		return 2 * x * Un(n - 1, x) - Un(n - 2, x);
	}

	/**
	 * Calculate chebyshev expansions.
	 * 
	 * @param f
	 *            A function to be approximated
	 * @param xRange
	 *            Range of f, x from -1 to 1, then y = (f(x*(b-a)/2+ (a+b)/2)
	 *            and use output as input into above equation
	 * @param n
	 */
	public static ChebyshevFunction fit(DoubleFunction f, Range2D xRange, int n, KIND kind) {
		double bma, bpa;

		// Half-width and midpoint of the interval map a node y in [-1, 1] to y*bma + bpa; for [2,
		// 6], bma = 2 and bpa = 4.
		bma = (xRange.getHigh() - xRange.getLow()) / 2;
		bpa = (xRange.getHigh() + xRange.getLow()) / 2;
		double[] c = new double[n];
		double[] f2 = new double[n];
		double[] z = new double[n];
		for (int k = 0; k < n; k++)
			z[k] = Math.PI * (k + 0.5) / n;

		for (int k = 0; k < n; k++) {
			double y = Math.cos(z[k]);
			f2[k] = f.getValue(y * bma + bpa);
		}

		double fac = 2.0 / n;
		for (int j = 0; j < n; j++) {
			double sum = 0.0;
			for (int k = 0; k < n; k++) {
				sum += f2[k] * Math.cos(j * z[k]);
			}
			c[j] = fac * sum;
		}
		// Halving c0 lets the series be evaluated as a plain sum of c_j T_j.
		c[0] *= 0.5;

		// Uses T_0 = U_0, T_1 = U_1/2 and T_k = (U_k - U_{k-2})/2 to collect coefficients of each
		// U_k; it reads c[2] and c[3], so this branch needs n of at least 4.
		if (kind == KIND.SECOND) {
			double[] c2 = new double[c.length];
			c2[0] = c[0] - 0.5 * c[2];
			c2[1] = (c[1] - c[3]) / 2;
			for (int k = 2; k < n - 2; k++)
				c2[k] = (c[k] - c[k + 2]) / 2;
			c2[n - 2] = c[n - 2] / 2;
			c2[n - 1] = c[n - 1] / 2;
			return new ChebyshevFunction(kind, xRange, c2);
		}
		return new ChebyshevFunction(kind, xRange, c);
	}

	public double[] getCoefficients() {
		return DoubleArrayUtil.create(cof);
	}

	@Override
	public double getValue(double x) {
		// Maps x from xRange to [-1, 1]; with xRange [2, 6], x = 5 gives 2*3/4 - 1 = 0.5.
		double xScale = 2 * (x - xRange.getLow()) / xRange.getDelta() - 1;
		double value = 0;
		if (kind == KIND.FIRST) {
			for (int i = 0; i < cof.length; i++)
				value += cof[i] * Tn(i, xScale);
		} else {
			for (int i = 0; i < cof.length; i++)
				value += cof[i] * Un(i, xScale);
		}
		return value;
	}
}
