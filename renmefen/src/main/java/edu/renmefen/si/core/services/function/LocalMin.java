package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;

/**
 * Functions to find time windows where a function is less than a threshold value.
 *
 */
public class LocalMin {

				/**
					* Functions to find time windows where a function is less than a threshold value.
					* <p>
					* The search domain is the interval [tlo,thi] with the threshold value is vth. Returns an
					* interval [t1,t2] that contains the interval where f(t) <= vth
					*
					* @param func      - the function
					* @param domain    -  domain for search [tlo, thi]
					* @param threshold - threshold value vth
					* @param tolerance - time tolerance for interval boundaries
					* @return null if min(f(t)) > vth, otherwise the interval [t1,t2] wit f(t) <= vth for t in [t1,t2],
					* 				clamped to [tlo, thi], t in seconds
					*/
				public static TWindow findLessThan(SimpleDoubleFunction func, Range2D domain, double threshold, double tolerance) {
								double tMin = searchMinimum(func, domain, tolerance);
								double vMin = func.getValue(tMin);
								// A minimum exactly equal to the threshold still yields a window.
								if (vMin > threshold) return null;

                // This is the same boundary search as the overload below, done inline around the
                // minimum just found.
                double start = domain.getLow();
								if (func.getValue(start) > threshold) {
												start = Monotonic.computeBoundary(func, new Range2D(start, tMin), threshold, tolerance);
                }
								// If vhi is not in region, find t2
                double end = domain.getHigh();
                if (func.getValue(end) > threshold) {
                    end = Monotonic.computeBoundary(func, new Range2D(tMin, end), threshold, tolerance);
                }

								return new TWindow(start, end);
				}

    /**
     * Find time windows where a function is less than or equal to a threshold value
     *
     * @param func  - function
     * @param tMin  - time of the minimum found for a search of the function
     * @param domain - search domain - Range2D = [tLow, tHigh]
     * @param threshold - threshold value
     * @param tolerance - time tolerance
     * @return - TWindow within the domain where f(t) <= threshold
     */
				public static TWindow findLessThan(SimpleDoubleFunction func, double tMin, Range2D domain, double threshold, double tolerance) {
								// If vlo is not in region , find t1
								double start = domain.getLow();
								// tMin is expected to be the minimum inside domain. An end already
								// at or below the threshold is kept, so the window is clamped to
								// the domain.
								if (func.getValue(start) > threshold) {
												start = Monotonic.computeBoundary(func, new Range2D(start, tMin), threshold, tolerance);
								}
								// If vhi is not in region, find t2
								double end = domain.getHigh();
								if (func.getValue(end) > threshold) {
												end = Monotonic.computeBoundary(func, new Range2D(tMin, end), threshold, tolerance);
								}
								return new TWindow(start, end);

				}

    /**
     * Finds a collection of TWindow's where a function is within a threshold range.
     *
     * @param func             - the function
     * @param domain           - domain [tlo, thi]
     * @param thresholdRange   - threshold range
     * @param timeTolerance    - time tolerance for interval boundaries
     * @return  Trange's within the range
     */
    public static TWindowList findWithinRange(SimpleDoubleFunction func, Range2D domain, Range2D thresholdRange,
                                              double timeTolerance)
    {

        TWindowVector tws = new TWindowVector();

        // Find the min
        double tMin = searchMinimum(func, domain, timeTolerance);
        double vMin = func.getValue(tMin);
        // A minimum above the high threshold gives an empty list. A minimum above the low
        // threshold gives one window. Otherwise each side of the minimum gives its own window. A
        // minimum exactly at the low threshold takes the two-window branch.
        if (vMin > thresholdRange.getHigh()) {
            // Min is greater than the range
        } else	if (vMin > thresholdRange.getLow()) {
            // vlo <= vMin <= vhi
            double start = domain.getLow();
            double vStart = func.getValue(start);
            if (vStart > thresholdRange.getHigh()) {
                // Only the high threshold can be crossed here, since the minimum is above the low
                // one.
                start = Monotonic.computeBoundary(func, new Range2D(start, tMin), thresholdRange.getHigh(), timeTolerance);
            }
            double end = domain.getHigh();
            double vEnd = func.getValue(end);
            if (vEnd > thresholdRange.getHigh()) {
                end = Monotonic.computeBoundary(func, new Range2D(tMin, end), thresholdRange.getHigh(), timeTolerance);
            }
            TWindow tw2 = new TWindow(start, end);
            tws.add(tw2);

        } else {
            // Min is less than thresholdRange.getLow, partition in two intervals around min tmin, [tlo, tmin],[tmin, thi]
            Range2D tw;

            // The falling side comes first, so windows are in time order, and either side may add
            // nothing.
            tw = Monotonic.findDecressingInterval(func, new Range2D(domain.getLow(), tMin), thresholdRange, timeTolerance);
            if (tw != null) {
                tws.add(new TWindow(tw));
            }
            tw = Monotonic.findIncreasingInterval(func, new Range2D(tMin, domain.getHigh()), thresholdRange, timeTolerance);
            if (tw != null) {
                tws.add(new TWindow(tw));
            }
        }

        return tws;

    }

    /**
     *	Computes minimum value of function on a interval.
     *
     * @param func   - the function
     * @param range  - time search range
     * @param delta - tolerance
     * @return the time where the function has its minimum value (within a tolerance)
     */
    public static double searchMinimum(SimpleDoubleFunction func, Range2D range, double delta) {
        return searchMinimum(func,range.getLow(),range.getHigh(),delta);
    }
				/**
					* Computes minimum value of function on a interval by repeatedly halving the search interval
					* around the best sample found so far.
					*
					* @param func
					* @param x1 lo val
					* @param x5 hi val
					* @param delta
					* @return the value x between x1 and x5 where the function has a minimum value (within a tolerance)
					*/
				public static double searchMinimum(SimpleDoubleFunction func, double x1, double x5, double delta) {
								// Initial sample positions
								double x3 = (x1 + x5)/2;
								double f3 = func.getValue(x3);

								// This is the same halving as LocalMax.searchMaximum with the
								// comparisons reversed. x3 stays centred and the width halves each
								// pass, for example 14 passes for width 90 and delta 0.01.
								while (Math.abs(x5-x1) > delta) {

												// Try mid point of lower interval
												double x = (x3 + x1)/2;
												double f2 = func.getValue(x);

												// New minimun
												if (f2 < f3) {
																x5 = x3;
																x3 = x;
																f3 = f2;

												} else {
																// Try midpoint upper area
																x = (x3+x5)/2;
																double f4 = func.getValue(x);
																if (f4 < f3) {
																				x1 = x3;
																				x3 = x;
																				f3 = f4;
																} else {
																				x5 = x;
																				x1 = (x1 + x3)/2;
																}
												}
								}

								// x3 stays at the centre of the bounds, so a minimum at an end
								// point is reached only through these final checks.
								if (func.getValue(x5) < f3) {
												return x5;
								}
								else if (func.getValue(x1) < f3) {
												return x1;
								} else {
												return x3;
								}
				}

}
