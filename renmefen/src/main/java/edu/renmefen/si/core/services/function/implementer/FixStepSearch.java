/*
 * Scans a function at fixed steps across an interval, either to find where it first reaches a
 * target value or to collect its extreme values. Each method samples low, low + step, and so on,
 * while x stays below high.
 */
package edu.renmefen.si.core.services.function.implementer;

import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.function.DoubleFunction;

public class FixStepSearch {

	public static double searchBoundary(DoubleFunction f, double boundaryValue,
			Range2D xRange, double stepSize) throws ExecuteException {
		// First take a sign
		double x = xRange.getLow();
		double y = f.getValue(x);
		// Sign of f(low) minus the target; a later sample is accepted once its offset is zero or
		// opposite in sign, e.g. target 0 and f(low) = -2 return the first x with f(x) >= 0.
		double sign = Math.signum(y - boundaryValue);
		if (sign == 0)
			return x;
		x += stepSize;
		while (x < xRange.getHigh()) {
			y = f.getValue(x);
			if (sign * (y - boundaryValue) <= 0)
				return x;
			x += stepSize;
		}
		throw new ExecuteException("Unable to find boundary");
	}

	public static double searchMaximum(DoubleFunction f, Range2D xRange,
			double dx) {
		double x = xRange.getLow();
		double y;
		double hi = f.getValue(x);
		// Returns the largest sampled value, not its x; high itself is never sampled because the
		// loop stops before it.
		while (x < xRange.getHigh()) {
			y = f.getValue(x);
			if (y > hi)
				hi = y;
			x += dx;
		}
		return hi;
	}

	public static double searchMinimum(DoubleFunction f, Range2D xRange,
			double dx) {
		double x = xRange.getLow();
		double y;
		double lo = f.getValue(x);
		while (x < xRange.getHigh()) {
			y = f.getValue(x);
			if (y < lo)
				lo = y;
			x += dx;
		}
		return lo;
	}

	public static Range2D findRange(DoubleFunction f, Range2D xRange, double dx) {
		double x = xRange.getLow();
		double y;
		double lo = f.getValue(x), hi = lo;
		while (x < xRange.getHigh()) {
			y = f.getValue(x);
			if (y < lo)
				lo = y;
			if (y > hi)
				hi = y;
			x += dx;
		}
		return new Range2D(lo, hi);
	}
}
