package edu.renmefen.si.core.services.function.implementer;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.function.DoubleFunction;

public class LinearSearch {

	/**
	 * Find maximum point, NOT allow multiple maximum in range
	 * 
	 * @param f
	 *            input function
	 * @param range
	 *            search range
	 * @param stepSize
	 *            step size
	 * @return Argument where function give maximum value
	 */
	public static double searchGlobalMaximum(DoubleFunction f, Range2D range,
			double stepSize) {
		double xmax = range.getLow();
		double vmax = f.getValue(xmax);
		// The high end is excluded. Ties keep the earliest x, since only a strictly greater value
		// replaces it.
		for (double x = xmax + stepSize; x < range.getHigh(); x += stepSize) {
			double v = f.getValue(x);
			if (v > vmax) {
				vmax = v;
				xmax = x;
			}
		}
		return xmax;
	}

	public static double searchGlobalMinimum(DoubleFunction f, Range2D range,
			double stepSize) {
		double xmin = range.getLow();
		double vmin = f.getValue(xmin);
		for (double x = xmin + stepSize; x < range.getHigh(); x += stepSize) {
			double v = f.getValue(x);
			if (v < vmin) {
				vmin = v;
				xmin = x;
			}
		}
		return xmin;
	}

	public static double searchFirstMaximum(DoubleFunction f, Range2D r, double delta) {
		double xmax = r.getLow(); // assume left side is max
		double vmax = f.getValue(xmax);
		for (double x = xmax + delta; x < r.getHigh(); x += delta) {
			double v = f.getValue(x);
			if (v < vmax)
				return xmax;
			vmax = v;
			xmax = x;
		}
		return r.getHigh(); // right side is max
	}

	public static double searchFirstMinimum(DoubleFunction f, Range2D r, double delta) {
		double xmin = r.getLow(); // assume left side is min
		double vmin = f.getValue(xmin);
		for (double x = xmin + delta; x < r.getHigh(); x += delta) {
			double v = f.getValue(x);
			if (v > vmin)
				return xmin;
			vmin = v;
			xmin = x;
		}
		return xmin;
	}

	/**
	 * Search x-value where function boundary happens
	 * 
	 * @param f
	 *            Function
	 * @param y0
	 *            Boundary value
	 * @param range
	 *            Search range
	 * @param delta
	 * @return Result value
	 */
	public static double searchFirstBoundary(DoubleFunction f, double y0, Range2D range,
			double delta) {
		double x0 = range.getLow();
		double v0 = f.getValue(x0) - y0;
		for (double x1 = x0 + delta; x1 < range.getHigh(); x1 += delta) {
			double v1 = f.getValue(x1) - y0;
			// A product at or below zero means a sign change or exact hit between two samples, and
			// the step midpoint is returned. For example, with low 0 and delta 0.1, a hit at x1 =
			// 0.3 returns 0.25.
			if (v1 * v0 <= 0)
				return x1 - delta / 2; // approx to middle
			v0 = v1;
		}
		// NaN when no crossing is found before the high end.
		return Double.NaN;
	}

}
