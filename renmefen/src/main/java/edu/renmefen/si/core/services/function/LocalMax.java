package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;

import java.util.function.Predicate;

/**
 * Functions to find time windows where a function is greater than a threshold value.
 *
 */
public class LocalMax {

				/**
					* Functions to find time windows where a function is greater than a threshold value.
					* <p>
					* The search domain is the interval [tlo,thi] with the threshold value is vth. Returns an
					* interval [t1,t2] that contains the interval where f(t) >= vth
					*
					* @param func      - the function
					* @param domain    -  domain for search [tlo, thi]
					* @param threshold - threshold value vth
					* @param tolerance - time tolerance for interval boundaries
					* @return null if max(f(t)) < vth, otherwise the interval [t1,t2] wit f(t) >= vth for t in [t1,t2],
					* 				clamped to [tlo, thi], t in seconds
					*/
				public static TWindow findGreaterThan(SimpleDoubleFunction func, Range2D domain, double threshold, double tolerance) {
								// The window is built around this one peak. With several peaks the
								// search may settle on any of them, and boundaries are sought only
								// on either side of it.
								double tMax = searchMaximum(func, domain, tolerance);
								double vMax = func.getValue(tMax);
								// A peak exactly equal to the threshold still yields a window.
								if (vMax < threshold) return null;


								return findGreaterThan(func,tMax,domain,threshold,tolerance);
				}

    /**
     * Find the times of maximum values within a domain
     * @param func - the function
     * @param domain - search domain
     * @param tolerance  - tolerance for time values
     * @return the time in seconds where the maximum occur to within the tolerance.
     */
				public static double searchMaximum(SimpleDoubleFunction func, Range2D domain, double tolerance) {
						return searchMaximum(func,domain.getLow(),domain.getHigh(),tolerance);
				}

				/**
				 * tMax is expected to be the peak inside domain. An end already at or above the
				 * threshold is kept, so the window is clamped to the domain.
				 */
				public static TWindow findGreaterThan(SimpleDoubleFunction func, double tMax, Range2D domain, double threshold, double tolerance) {
								// If vlo is not in region , find t1
								double start = domain.getLow();
								if (func.getValue(start) < threshold) {
												// The crossing is sought only between the domain
												// start and the peak, where the function rises
												// through the threshold.
												start = Monotonic.computeBoundary(func, new Range2D(start, tMax), threshold, tolerance);
								}
								// If vhi is not in region, find t2
								double end = domain.getHigh();
								if (func.getValue(end) < threshold) {
												end = Monotonic.computeBoundary(func, new Range2D(tMax, end), threshold, tolerance);
								}

								return new TWindow(start, end);

				}

				/**
					* Finds a collection of TWindow's where a function is within a threshold range.
					*
					* The search domain is the interval [tlo,thi] with the threshold range in [vlo, vhi]
					* The method returns an empty TWindowList if the function's max value is less than the low threshold value.
					* The method may also return a TWindowList = [ [tlo, thi ] if the function's max value is within the threshold range. The interval may be clamped.
					*
					* @param func             - the function
					* @param domain           - domain [tlo, thi]
					* @param thresholdRange   - threshold range
					* @param timeTolerance    - time tolerance for interval boundaries
					* @return  Trange's within the range
					*/
				public static TWindowList findWithinRange(DoubleFunction func, Range2D domain, Range2D thresholdRange, double timeTolerance) {
								TWindowVector tws = new TWindowVector();

								// Find the max
								Range2D tw;
								double tMax = searchMaximum(func, domain, timeTolerance);
								double vMax = func.getValue(tMax);
								// A peak below the low threshold gives an empty list. A peak below
								// the high threshold gives one window spanning it. Otherwise the
								// peak overshoots the range and each side gives its own window. A
								// peak exactly at the high threshold takes the two-window branch.
								if (vMax < thresholdRange.getLow()) {
												// Max is less than the range
								} else	if (vMax < thresholdRange.getHigh()) {
												// vlo <= vMax <= vhi
												double start = domain.getLow();
												double vStart = func.getValue(start);
												if (vStart < thresholdRange.getLow()) {
																// Only the low threshold can be crossed here, since
																// the peak is below the high one.
																start = Monotonic.computeBoundary(func, new Range2D(start, tMax), thresholdRange.getLow(), timeTolerance);
												}
												double end = domain.getHigh();
												double vEnd = func.getValue(end);
												if (vEnd < thresholdRange.getLow()) {
																end = Monotonic.computeBoundary(func, new Range2D(tMax, end), thresholdRange.getLow(), timeTolerance);

												}

												TWindow tw2 = new TWindow(start, end);
												tws.add(tw2);

								} else {


												// The rising side comes first, so windows are in
												// time order. A side that never enters the range
												// adds nothing, leaving zero, one or two windows.
												tw= Monotonic.findIncreasingInterval(func, new Range2D(domain.getLow(), tMax), thresholdRange, timeTolerance);
												if (tw != null) {
																tws.add(new TWindow(tw));
												}
												tw = Monotonic.findDecressingInterval(func, new Range2D(tMax, domain.getHigh()), thresholdRange, timeTolerance);
												if (tw != null) {
																tws.add(new TWindow(tw));
												}
								}

								return tws;

				}

				/**
					*	Computes maximum value of function on a interval by repeatedly halving the search interval
					* around the best sample found so far.
					*
					* @param func  - the function
					* @param x1   -  lo bound
					* @param x5   - hi bound
					* @param delta - tolerance
					* @return The value x between x1 and x5 where the function has a maximum value (within a tolerance).
					*
					*
					*/
				public static double searchMaximum(SimpleDoubleFunction func, double x1, double x5, double delta) {
								// Initial sample positions
								double x3 = (x1 + x5)/2;
								double f3 = func.getValue(x3);

								// x3 always stays at the centre of [x1,x5], and every pass halves
								// the width. The loop therefore runs about log2(width/delta) times
								// with up to two evaluations each. For a width of 90 and delta
								// 0.01 that is 14 passes.
								while (Math.abs(x5-x1) > delta) {

												// Try mid point of lower interval
												double x = (x3 + x1)/2;
												double f2 = func.getValue(x);

												// New maximun
												if (f2 > f3) {
																// Strict comparisons keep the current centre on
																// ties. A better lower-half sample drops the upper
																// half and becomes the new centre.
																x5 = x3;
																x3 = x;
																f3 = f2;

												} else {
																// Try midpoint upper area
																x = (x3+x5)/2;
																double f4 = func.getValue(x);
																if (f4 > f3) {
																				x1 = x3;
																				x3 = x;
																				f3 = f4;
																} else {
																				// Neither quarter point beats the centre, so both
																				// outer quarters are dropped and x3 stays where it
																				// is.
																				x5 = x;
																				x1 = (x1 + x3)/2;
																}
												}
								}

								// Because x3 stays at the centre, a maximum at an end point, as on
								// a monotonic stretch, is reached only through these final checks.
								if (func.getValue(x5) > f3) {
												return x5;
								}
								else if (func.getValue(x1) > f3) {
												return x1;
								} else {
												return x3;
								}
				}

    /**
     * Find interval that contains two local maxima.
     *
     * @param function - the function
     * @param domain - the domain search
     * @param minPeakToPeakInterval - the minimun interval between peaks
     * @param epsilon - the time tolerance
     * @return TWindowList
     */
    public static TWindowList findTwoMax(SimpleDoubleFunction function, Range2D domain, double minPeakToPeakInterval, double epsilon) {
        return findTwoMax(function, domain.getLow(), domain.getHigh(), minPeakToPeakInterval, epsilon);
    }
    /**
     * Find interval that contains two local maxima.
     *
     * The function searches for incresing and decreasing intervals to
     * find a minimum between two maxima.
     *
     * @param func  - the function
     * @param lo   -  lo bound
     * @param hi   - hi bound
     * @param minPeakToPeakInterval - minimum interval time value between peaks
     * @param epsilon - tolerance
     * @return TWindowList  in times of the minimum between to maxima
     */
    public static TWindowList findTwoMax(SimpleDoubleFunction func, double lo, double hi,
                                         double minPeakToPeakInterval, double epsilon) {

        // Check for the trivial cases first when function is monotonic on the interval.
        double mlo = derivative(func, lo, 1);
        // A step of -1 gives the slope over the last time unit before hi. Both end slopes use this
        // fixed unit step, not epsilon.
        double mhi = derivative(func, hi, -1);
        // Falling at lo and rising at hi means the maxima sit at both ends with one minimum
        // between them. Falling at lo only, or rising at hi only, is handed to a helper. Rising
        // then falling goes on to the interior peak search.
        if (mlo < 0) {
            // Function decreasing
            if (mhi > 0) {
                // Function increasing
                TWindowVector tws = new TWindowVector();
                // One minimun - middle of interval
                double tMin = LocalMin.searchMinimum(func, lo, hi, epsilon);
                tws.add(new TWindow(lo, tMin));
                tws.add(new TWindow(tMin, hi));
                return tws;
            } else {
                return findDecreasing(func, lo, hi, minPeakToPeakInterval, epsilon);
            }
        } else {
            if (mhi > 0) {
                // increasing
                return findIncreasing(func, lo, hi, minPeakToPeakInterval, epsilon);
            }
        }

        double tMax = searchMaximum(func, lo, hi, epsilon);
        // The search before the peak stops 2*epsilon short of it. If that would pass lo, it runs
        // up to tMax instead.
        double t = tMax - 2 * epsilon;
        TWindowVector tws;

        if (t > lo) {
            // Interval before max
            tws = findIncreasing(func, lo, t, minPeakToPeakInterval, epsilon);
        } else {
            // Max is close to lo, search up to the max
            tws = findIncreasing(func, lo, tMax, minPeakToPeakInterval, epsilon);
        }
        // Two windows mean a dip was found before the peak. The second window ended at the
        // shortened bound, so it is stretched to hi.
        if (tws.size() == 2) {
            // We are done, there is a minimun between two maxima
            tws.get(1).setHigh(hi);
        } else {
            // Look after the maximum
            t = tMax + 2 * epsilon;
            tws = findDecreasing(func, t, hi, minPeakToPeakInterval, epsilon);
            // After the peak the search starts at tMax + 2*epsilon, so the first window is pulled
            // back to lo. When no dip is found this gives the single window [lo, hi].
            tws.get(0).setLow(lo);
        }

        return tws;
    }

    /**
     * On a rising stretch a point of negative slope marks a dip, so the minimum is sought from
     * that point to hi. Without such a point the whole interval is one window.
     */
    private static TWindowVector findIncreasing(SimpleDoubleFunction func, double lo, double hi,
                                          double minPeakToPeakInterval, double epsilon) {
        TWindowVector tws = new TWindowVector();

        double t = findBoundary(lo, hi, minPeakToPeakInterval, x -> derivative(func, x, 3*epsilon) < 0);
        if (!Double.isNaN(t)) {
            double tMin = LocalMin.searchMinimum(func, t, hi, epsilon);
            tws.add(new TWindow(lo, tMin));
            tws.add(new TWindow(tMin, hi));
        } else {
            tws.add(new TWindow(lo, hi));
        }

        return tws;
    }

    /**
     * On a falling stretch a point of positive slope marks a rise after a dip, so the minimum is
     * sought from lo up to that point.
     */
    private static TWindowVector findDecreasing(SimpleDoubleFunction func, double lo, double hi,
                                           double minPeakToPeakInterval, double epsilon) {

        TWindowVector tws = new TWindowVector();
        double t = findBoundary(lo, hi, minPeakToPeakInterval, x -> derivative(func, x, 3*epsilon) > 0);

        if (!Double.isNaN(t)) {
            double tMin = LocalMin.searchMinimum(func, lo, t, epsilon);
            tws.add(new TWindow(lo, tMin));
            tws.add(new TWindow(tMin, hi));
        } else {
            tws.add(new TWindow(lo, hi));
        }

        return tws;
    }

    /**
     * Returns the first midpoint that passes the test in a depth-first bisection, left halves
     * before right, or NaN if none does. An interval shorter than minPeakToPeakInterval still has
     * its midpoint tested but is not split further, which is what ends the recursion. For a width
     * of 100 and a spacing of 10, intervals of 100, 50, 25, 12.5 and 6.25 are tested, which is at
     * most 31 points.
     */
    private static double findBoundary(double lo, double hi, double minPeakToPeakInterval, Predicate<Double> condition) {
        double t;
        double mid = (lo + hi) / 2;
        if (condition.test(mid)) {
            t = mid;
        } else {
            if (hi - lo < minPeakToPeakInterval) {
                return Double.NaN;
            }
            t = findBoundary(lo, mid, minPeakToPeakInterval, condition);
            if (Double.isNaN(t)) {
                t = findBoundary(mid, hi, minPeakToPeakInterval, condition);
            }
        }
        return t;
    }

    /**
     * A positive dx gives a forward difference and a negative dx a backward one; dx must be
     * non-zero.
     */
    private static double derivative (SimpleDoubleFunction func, double x, double dx) {
        return (func.getValue(x+dx)-func.getValue(x))/dx;
    }

}
