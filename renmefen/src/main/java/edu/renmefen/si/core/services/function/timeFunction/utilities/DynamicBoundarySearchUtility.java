package edu.renmefen.si.core.services.function.timeFunction.utilities;

import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.J2000.TimeVector;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;

/**
 * Used for any searches for boundaries between or in between dynamic boundaries.  For example, if a user needs to find when limb rise occurs but the shadow cone or another element can encroach on the scenario afterwards, they can use this utility to find when they inevitably intersect.
 * 
 *
 */
public abstract class DynamicBoundarySearchUtility {
	/**
	 * Private constructor on an abstract class: only the static methods are usable.
	 */
	private DynamicBoundarySearchUtility()
	{
	}

	/**
	 * find the maxima and minima of func1 - func2, and use the locations of those extremes to find where the difference crosses zero between a maximum and a minimum.
	 * 
	 * @param twindow
	 * 			the time window to search against
	 * @param shortestPeriod
	 * 			The shortest period or shape to find a maximum and minimum between
	 * @param func1
	 * 			function 1 to measure against
	 * @param func2
	 * 			function 2 to measure against
	 * @param tolerance
	 * 			how precise your search will be
	 * @return
	 * 			any time boundaries within the search window
	 */
	public static TimeVector findBoundary(TWindow twindow,
			double shortestPeriod, final TimeFunction func1, final TimeFunction func2,
			double tolerance) throws SearchException, IllegalArgumentException
	{
		//TODO: do checks to ensure that this is supported
		assert shortestPeriod > 0;

		//as maximum / minimum
		TimeFunction funcDiff = new TimeFunctionBase()
		{
			@Override
			public double getValue(double x)
			{
				return func1.getValue(x) - func2.getValue(x);
			}
		};

		// Maxima and minima are merged into one list. The loop below pairs neighbouring entries,
		// so it relies on that list being in time order.
		TimeVector textreme = funcDiff.findLocalMaxima(twindow,
				shortestPeriod, tolerance);
		textreme.insert(funcDiff.findLocalMinima(twindow,
				shortestPeriod, tolerance));

		TimeVector tboundary = new TimeVector();
		//make sure u find the boundaries between the maximum and minimum
		for (int i = 0; i < textreme.size() - 1; i++)
		{
			// Only sign changes between two neighbouring extrema are searched. Crossings before
			// the first extremum or after the last are not found, and fewer than two extrema give
			// an empty result.
			double t = textreme.get(i);
			double boundary = 0.0;
			// A difference of exactly zero counts as non-negative, so it yields a crossing only
			// when its neighbour is negative.
			if (funcDiff.getValue(t) < boundary)
			{
				if (funcDiff.getValue(textreme.get(i + 1)) > boundary)
				{
					tboundary.add(funcDiff.searchBoundary(
							new TWindow(t, textreme.get(i + 1)) ,boundary,
							tolerance));
				}
			} else
			{
				if (funcDiff.getValue(textreme.get(i + 1)) < boundary)
				{
					tboundary.add(funcDiff.searchBoundary(
							new TWindow(t, textreme.get(i + 1)), boundary,
							tolerance));
				}
			}
		}

		return tboundary;
	}
	
	public enum ABOVE_BELOW_WITHIN {
		ABOVE, BELOW, WITHIN
	}

	/**
	 * Tests the midpoint of each interval between consecutive crossing times and merges
	 * consecutive passing intervals into one window. For example, crossings 0, 10, 20, 30 that
	 * pass only on (0,10) and (10,20) give a single window [0,20]. At least two crossing times are
	 * needed, and time before the first or after the last crossing is never covered.
	 */
	private static TWindowVector findTWindows(ABOVE_BELOW_WITHIN ABW, TimeVector boundaryCrossingTimes, TimeFunction func1, TimeFunction boundaryFunc1, TimeFunction boundaryFunc2)
	{
		TWindowVector TWL = new TWindowVector();
		boolean lastInTimeWindow = false;
		Double startTime = null, endTime = null;

		if (ABW == ABOVE_BELOW_WITHIN.ABOVE) {
			for (int i = 0; i < boundaryCrossingTimes.size() - 1; i++) {
				double t = (boundaryCrossingTimes.get(i) + boundaryCrossingTimes
						.get(i + 1)) / 2.0;
				if (func1.getValue(t) > boundaryFunc1.getValue(t)) { // do we meet the criteria of being above the boundary
					if (lastInTimeWindow == false) {
						startTime = boundaryCrossingTimes.get(i);
					}
					endTime = boundaryCrossingTimes.get(i + 1);
					// The final interval has no successor to close an open window, so the window
					// is closed here.
					if (i == boundaryCrossingTimes.size() - 2) {
						TWL.add(new TWindow(startTime, endTime));
					}
					lastInTimeWindow = true;
				} else { // is NOT above the boundary
					if (lastInTimeWindow == true) {
						TWL.add(new TWindow(startTime, endTime));
					}
					lastInTimeWindow = false;
				}
			}
		} else if (ABW == ABOVE_BELOW_WITHIN.BELOW){
			for (int i = 0; i < boundaryCrossingTimes.size() - 1; i++) {
				double t = (boundaryCrossingTimes.get(i) + boundaryCrossingTimes
						.get(i + 1)) / 2.0;
				// BELOW compares against boundaryFunc2 and ABOVE against boundaryFunc1. The public
				// wrappers pass the same function as both.
				if (func1.getValue(t) < boundaryFunc2.getValue(t)) { // do we meet the criteria of being below the boundary
					if (lastInTimeWindow == false) {
						startTime = boundaryCrossingTimes.get(i);
					}
					endTime = boundaryCrossingTimes.get(i + 1);
					if (i == boundaryCrossingTimes.size() - 2) {
						TWL.add(new TWindow(startTime, endTime));
					}

					lastInTimeWindow = true;
				} else { // is NOT below the boundary
					if (lastInTimeWindow == true) {
						TWL.add(new TWindow(startTime, endTime));
					}
					lastInTimeWindow = false;
				}
			}
		} else if (ABW == ABOVE_BELOW_WITHIN.WITHIN){
			/**
			 * for the WITHIN case, what if you reenter the boundary during
			 *  a certain event, but still want the entire event to be flagged?
			 */
			for (int i = 0; i < boundaryCrossingTimes.size() - 1; i++) {
				double t = (boundaryCrossingTimes.get(i) + boundaryCrossingTimes
						.get(i + 1)) / 2.0;
				// Strictly between the bounds: func1 must be above boundaryFunc1 (lower) and below
				// boundaryFunc2 (upper), so touching either bound fails.
				if (func1.getValue(t) < boundaryFunc2.getValue(t) && func1.getValue(t) > boundaryFunc1.getValue(t)) { // do we meet the criteria of being inside the window
					if (lastInTimeWindow == false) {
						startTime = boundaryCrossingTimes.get(i);
					}
					endTime = boundaryCrossingTimes.get(i + 1);
					if (i == boundaryCrossingTimes.size() - 2) {
						TWL.add(new TWindow(startTime, endTime));
					}

					lastInTimeWindow = true;
				} else { // is NOT inside the window
					if (lastInTimeWindow == true) {
						TWL.add(new TWindow(startTime, endTime));
					}
					lastInTimeWindow = false;
				}
			}
		}
		return TWL;
	}
	
	public static TWindowVector findTWindowsAbove(TimeFunction func, TimeFunction boundaryFunc, TimeVector boundaryCrossingTimes)
	{
		return findTWindows(ABOVE_BELOW_WITHIN.ABOVE, boundaryCrossingTimes, func, boundaryFunc, boundaryFunc);
	}
	
	public static TWindowVector findTWindowsBelow(TimeFunction func, TimeFunction boundaryFunc, TimeVector boundaryCrossingTimes)
	{
		return findTWindows(ABOVE_BELOW_WITHIN.BELOW, boundaryCrossingTimes, func, boundaryFunc, boundaryFunc);
	}
	
	public static TWindowVector findTWindowsWithin(TimeFunction func, TimeFunction lowerBoundFunc, TimeFunction upperBoundFunc, TimeVector boundaryCrossingTimes)
	{
		return findTWindows(ABOVE_BELOW_WITHIN.WITHIN, boundaryCrossingTimes, func, lowerBoundFunc, upperBoundFunc);
	}
}
