package edu.renmefen.si.core.services.function.implementer;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.function.DoubleFunction;
import edu.renmefen.si.core.services.function.LocalMin;
import edu.renmefen.si.core.services.function.SimpleDoubleFunction;

/**
 * Static bisection and maximum searches; not instantiable.
 */
public final class BinarySearch {

	private BinarySearch() {
	}

	/**
	 * Find value at boundaryValue* for function f within range, assume f(x) is
	 * monotonic function.
	 * In another word, f(x) = boundaryValue
	 * 
	 * @param f
	 * @param boundaryValue
	 * @param range
	 * @param delta
	 * @return
	 */
	public static double searchBoundary(SimpleDoubleFunction f,
			double boundaryValue, Range2D range, double delta) throws SearchException {
		double x1, y1; // Right
		double x0, y0; // Left
		double x2, y2; // mid

		x1 = range.getHigh();
		y1 = f.getValue(x1);

		x0 = range.getLow();
		y0 = f.getValue(x0);

		// Halving each end before adding keeps the sum from overflowing when both ends are near
		// the double limit.
		x2 = x1 / 2 + x0 / 2;
		y2 = f.getValue(x2);

		while (Math.abs(x1 - x0) > delta) {
			y2 = f.getValue(x2);
			// Mid and right lie on opposite sides of boundaryValue, so the root is in the right
			// half.
			if ((y2 - boundaryValue) * (y1 - boundaryValue) < 0) {
				x0 = x2;
				y0 = y2;
			} else if ((boundaryValue - y2) * (boundaryValue - y0) < 0) {
				x1 = x2;
				y1 = y2;
			} else if (boundaryValue == y2) {
				return x2;
			} else {
				String errMsg = String.format(
						"%s: %f not found in %s.  f(%f) = %e, f(%f) = %e, f(%f) = %e",
						f.getClass().getName(),
						boundaryValue, range,
						x0, y0, x2, y2, x1, y1);
				throw new SearchException(errMsg);
			}
			x2 = x1 / 2 + x0 / 2;
		}
		return x2;
	}

	/**
	 * Search x-value where function boundary happens, assume f(x) is defined
	 * at the low end of range and NaN at the high end
	 * 
	 * @param f
	 *            Function
	 * @param range
	 *            Search range
	 * @param delta
	 * @return Result value
	 */
	public static double searchUnDefinedBoundary(DoubleFunction f, Range2D range,
			double delta) {
		// Here x1 is the low, defined end and x0 the high, NaN end. The loop keeps that split
		// while narrowing.
		double x1 = range.getLow(); // Left
		double x0 = range.getHigh(); // Right
		double x2 = x1 / 2 + x0 / 2;

		while (Math.abs(x1 - x0) > delta) {
			double y = f.getValue(x2);
			if (Double.isNaN(y))
				x0 = x2;
			else
				x1 = x2;
			x2 = x1 / 2 + x0 / 2;
		}
		// Falls back to x1, the last point known to be defined.
		if (!Double.isNaN(f.getValue(x2)))
			return x2;
		return x1;
	}

	/**
	 * Search x-value where function defined for point, assume f(x) is NaN at
	 * the low end of range and defined at the high end, found point MUST be
	 * definded
	 * 
	 * @param f
	 *            Function
	 * @param range
	 *            Search range
	 * @param maxError
	 * @return Result value
	 */
	public static double searchDefinedBoundary(SimpleDoubleFunction f,
			Range2D range, double maxError) {
		// Here x1 is the low, NaN end and x0 the high, defined end. x0 only ever moves onto
		// defined points.
		double x1 = range.getLow(); // Left
		double x0 = range.getHigh(); // Right
		double x2 = x1 / 2 + x0 / 2;

		while (Math.abs(x1 - x0) > maxError) {
			double y = f.getValue(x2);
			if (Double.isNaN(y))
				x1 = x2;
			else
				x0 = x2;
			x2 = x1 / 2 + x0 / 2;
		}
		if (Double.isNaN(f.getValue(x2)))
			return x0;
		return x2;
	}

	/**
	 * Find a sub-range that function f(x) is well defined [x0*, x1*] The left
	 * boundary and right boundary
	 * 
	 * @param f
	 *            Input function
	 * @param range
	 *            Initial search range for x
	 * @param maxError
	 *            The max error for determining boundary
	 * @return X range where function f(x) is defined
	 */
	public static Range2D searchWellDefinedRange(SimpleDoubleFunction f,
			Range2D range, double maxError) throws SearchException {
		double x1 = range.getHigh(); // Right
		double y1 = f.getValue(x1);

		double x0 = range.getLow(); // Left
		double y0 = f.getValue(x0);

		// Initial case
		if (Double.isNaN(y1)) {
			// Neither end defined
			if (Double.isNaN(y0))
				throw new SearchException("y(x0) and y(x1) are not well defined");
			// y1 is NaN, x1 moves toward x0
			x1 = searchDefinedBoundary(f, new Range2D(x1, x0), maxError);
		} else {
			// At most one end is moved. If both ends are defined, the range comes back unchanged.
			y0 = f.getValue(x0);
			if (Double.isNaN(y0)) {
				// y0 is NaN, x0 moves toward x1
				x0 = searchDefinedBoundary(f, range, maxError);
			}
		}

		return new Range2D(x0, x1);
	}

	/**
	 * Find x-value where maximum function happens within range.
	 * Assume: 
	 * (0) f(x0) < max(f[x0, x1]) 
	 * (1) left(x0, x1) < max(f[x0, x1]) 
	 * (2) right(x0, x1) < max(f[x0, x1])
	 * 
	 * @param f
	 *            Function to look for maximum point
	 * @param range
	 *            Search range
	 * @param maxError
	 * @return Result value
	 */
	public static double searchMaximum(SimpleDoubleFunction f, Range2D range,
			double maxError) {
		return searchMaximum(f, range.getLow(), range.getHigh(), maxError);
	}

	/**
	 * x1 and x5 are the ends and x3 is the best point so far. Each pass tries the left quarter
	 * point, then the right one. If neither beats y3, both ends close halfway toward x3. For
	 * example, [0,8] with no better probe becomes [2,6].
	 */
	public static double searchMaximum(SimpleDoubleFunction f, double x1, double x5,
			double maxError) {		
		double x3 = (x1 + x5) / 2;
		double y3 = f.getValue(x3);
		double x, y;

		while (Math.abs(x5 - x1) > maxError) {
			// Try left
			x = (x3 + x1) / 2;
			y = f.getValue(x);
			if (y > y3) {
				x5 = x3;
				x3 = x;
				y3 = y;
				continue;
			}
			// Try right
			x = (x3 + x5) / 2;
			y = f.getValue(x);
			if (y > y3) {
				x1 = x3;
				x3 = x;
				y3 = y;
				continue;
			}
			x5 = x;
			x1 = (x1 + x3) / 2;
		}
		// The ends are compared with the best interior value, so a maximum at an edge can still be
		// returned.
		if (f.getValue(x5) > y3)
			return x5;
		if (f.getValue(x1) > y3)
			return x1;
		return x3;
	}
	
	/**
	 * Find x-value where minimum function happens within range.
	 * 
	 * @param f
	 *            Function to look for minimum point
	 * @param range
	 *            Search range
	 * @param maxError
	 * @return Result value
	 */
	public static double searchMinimum(SimpleDoubleFunction f, Range2D range, double maxError) {		
		// Delegates to LocalMin.
		return LocalMin.searchMinimum(f, range, maxError);
	}

}
