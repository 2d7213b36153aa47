/*
 * Learns the times of successive maxima of a time function once, then answers local-extremum,
 * boundary-crossing and above/below-interval queries by searching only the short spans between
 * stored maxima. create or createList walks a window, alternating findNextTMax and findNextTMin so
 * that each maximum is followed by the next minimum. findBoundary pairs a minimum search with
 * crossing searches in each gap between maxima. findGreaterThanInterval turns the crossings into
 * windows, and findLessThanInterval and findWithinInterval build on that result. Every query
 * relies on tMax being in ascending order, as create produces it.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.J2000.TimeList;
import edu.renmefen.si.core.services.J2000.TimeVector;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * A class that establishes an evenly spaced learned series of maxima that can
 * be reproduced in a predictive manner for future calculations. To create this,
 * you must run the create method and any further calculuations will reuse the
 * range established (i.e. rolling elevation) for subsequent calculations
 * drastically speeding them up.
 */
public class MaxProfile extends TimeFunctionBase
        implements TimeProfile, TimeFunction
{

    /**
     * Maxima times in ascending order; the early exits in the query loops depend on that order.
     */
    TimeList tMax;
    private TimeFunction func;

    /**
     * Create a max profile given a time function and its associated evenly
     * spaced maxima
     * 
     * @param func
     * @param tMaxes
     */
    public MaxProfile(final TimeFunction func, final TimeList tMaxes)
    {
        super("MaxProfile(" + func.toString() + ")");
        this.func = func;
        tMax = tMaxes;
    }

    /**
     * Leaves func and tMax null, so set must be called before any query or getValue.
     */
    protected MaxProfile(final String desc)
    {
        super(desc);
    }
    
    /**
     * Shares the same function and TimeList objects with the source profile rather than copying
     * them.
     */
    protected MaxProfile(final MaxProfile profile)
    {
        this.func = profile.func;
        this.tMax = profile.tMax;
    }
    
    protected void set(final TimeFunction func, final TimeList tMaxes)
    {
        this.func = func;
        tMax = tMaxes;        
    }

    /**
     * @return list of time of max
     */
    public TimeList getTMax()
    {
        return tMax;
    }

    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.TimeFunction#getValue(double)
     */
    public double getValue(final double t)
    {
        return func.getValue(t);
    }

    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.TimeProfile#findLocalMaxima(TWindow,
     *      double)
     */
    public TimeVector findLocalMaxima(final TWindow twindow, final double tolerance)
    {
    	TimeVector ts = new TimeVector();
        // Uses the stored maxima directly without running a search; the loop stops at the first
        // maximum past the window stop.
        for (int i = 0; i < tMax.size(); i++)
        {
            if (twindow.contains(tMax.getT0(i)))
            {
                ts.add(tMax.getT0(i));
            }
            if (tMax.getT0(i) > twindow.getStopTime())
            {
                return ts;
            }
        }
        return ts;
    }

    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.TimeProfile#findLocalMinima(TWindow,
     *      double)
     */
    public TimeVector findLocalMinima(final TWindow twindow, final double tolerance)
            throws SearchException
    {
    	TimeVector ts = new TimeVector();
        // One minimum is searched between each pair of neighbouring maxima, so n maxima give at
        // most n-1 minima; none are found before the first or after the last maximum, and fewer
        // than two maxima give an empty result.
        for (int i = 0; i < tMax.size() - 1; i++)
        {
            final double tMin = func.searchMinimum(new TWindow(tMax.getT0(i),
                    tMax.getT0(i + 1)), tolerance);
            if (twindow.contains(tMin))
            {
                ts.add(tMin);
            }
            if (tMin > twindow.getStopTime())
            {
                return ts;
            }
        }
        return ts;
    }

    /**
     * Searches the crossing inside searchWindow but records it only if it falls inside twindow; it
     * is returned either way so callers can stop once crossings pass the window stop.
     */
    private double addBoundary(final TWindow twindow, final double boundaryValue,
            final double tolerance, 
            final TimeVector ts, final TWindow searchWindow)
            throws SearchException
    {
        final double tb = func.searchBoundary(searchWindow, boundaryValue,
                tolerance);
        if (twindow.contains(tb))
        {
            ts.add(tb);
        }
        return tb;
    }

    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.TimeProfile#findBoundary(TWindow,
     *      double, double)
     */
    public TimeVector findBoundary(final TWindow twindow, final double boundaryValue,
            final double tolerance) throws SearchException
    {
    	TimeVector ts = new TimeVector();
        // A rising crossing before the first maximum exists only if the window starts earlier,
        // starts below the boundary and the maximum is above it; strict comparisons mean an
        // endpoint exactly on the boundary adds nothing.
        double tMax0 = tMax.getT0(0);
        // check boundary value from window start time to time of first maximum
        if (twindow.getStartTime() < tMax0
                && func.getValue(twindow.getStartTime()) < boundaryValue
                && func.getValue(tMax0) > boundaryValue)
        {
            addBoundary(twindow, boundaryValue, tolerance, ts, new TWindow(
                    twindow.getStartTime(), tMax0));
        }
        // Gaps whose later maximum is still before the window start are skipped; crossings are
        // appended in time order, falling ones before rising ones within a gap.
        for (int i = 0; i < tMax.size() - 1; i++)
        {
            if (tMax.getT0(i + 1) > twindow.getStartTime())
            {
                final double f0 = func.getValue(tMax.getT0(i));
                // Earlier maximum above the boundary: a dip of the minimum below it gives a
                // falling crossing between the maximum and the minimum, and then a rising one if
                // the next maximum is above the boundary again.
                if (f0 > boundaryValue)
                {
                    final double tMin = func.searchMinimum(new TWindow(
                            tMax.getT0(i), tMax.getT0(i + 1)), tolerance);
                    final double fmin = func.getValue(tMin);
                    if (fmin < boundaryValue)
                    {
                        // Example: maxima at 0 and 100 both above the boundary and a minimum at 50
                        // below it give a falling crossing in [0, 50] and a rising one in [50,
                        // 100].
                        double tb = addBoundary(twindow, boundaryValue,
                                tolerance, ts, new TWindow(tMax.getT0(i),
                                        tMin));
                        if (tb > twindow.getStopTime())
                        {
                            return ts;
                        }
                        final double f1 = func.getValue(tMax.getT0(i + 1));
                        if (f1 > boundaryValue)
                        {
                            tb = addBoundary(twindow, boundaryValue, tolerance,
                                    ts, new TWindow(tMin, tMax.getT0(i + 1)));
                            if (tb > twindow.getStopTime())
                            {
                                return ts;
                            }
                        }
                    }
                }
                else
                {
                    // Earlier maximum at or below the boundary: only a rising crossing between the
                    // minimum and the next maximum is possible.
                    final double f1 = func.getValue(tMax.getT0(i + 1));
                    if (f1 > boundaryValue)
                    {
                        double tMin = func.searchMinimum(new TWindow(
                                tMax.getT0(i), tMax.getT0(i + 1)), tolerance);
                        final double fmin = func.getValue(tMin);
                        if (fmin < boundaryValue)
                        {
                            double tb = addBoundary(twindow, boundaryValue,
                                    tolerance, ts, new TWindow(tMin,
                                            tMax.getT0(i + 1)));
                            if (tb > twindow.getStopTime())
                            {
                                return ts;
                            }
                        }
                    }
                }
            }
        }
        // check boundary value after last time entry to window end
        if (tMax.size() > 0)
        {
            // Mirrors the leading check: a falling crossing after the last maximum needs the
            // window stop below the boundary and that maximum above it.
            tMax0 = tMax.getT0(tMax.size() - 1);
            if (twindow.getStopTime() > tMax0
                    && func.getValue(twindow.getStopTime()) < boundaryValue
                    && func.getValue(tMax0) > boundaryValue)
            {
                addBoundary(twindow, boundaryValue, tolerance, ts, new TWindow(
                        tMax0, twindow.getStopTime()));
            }
        }
        return ts;
    }
    
    /**
     * Find the intervals which are inside the range
     * @param twindow Time range to use for search
     * @param range The low and high ends to search for; finds times > low && < high
     * @param tolerance Search tolerance
     * @return List of times when the value is between the low and high bounds
     * @throws SearchException
     */
    public TWindowVector findWithinInterval(final TWindow twindow, final Range2D range, final double tolerance) throws SearchException
    {
        // Values above low and values below high are found separately, and their overlap gives the
        // windows inside the range.
        TWindowVector tws = findGreaterThanInterval(twindow, range.getLow(), tolerance);
        final TWindowVector tws2 = findLessThanInterval(twindow, range.getHigh(), tolerance);
        return tws.intersect(tws2);                
    }

    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.TimeProfile#findGreaterThanInterval(TWindow,
     *      double, double)
     */
    @SuppressFBWarnings("IM_BAD_CHECK_FOR_ODD")
    public TWindowVector findGreaterThanInterval(final TWindow twindow,
            final double boundaryValue, final double tolerance)throws SearchException
    {
        // Crossings come in time order, so they alternate between rising and falling; the slope at
        // the first one decides where the above-boundary windows start.
        final TimeVector ts = findBoundary(twindow, boundaryValue, tolerance);
        final TWindowVector twList = new TWindowVector();
        if (ts.size() > 0)
        {
            // First crossing rising: windows are crossings (0,1), (2,3) and so on. Example:
            // crossings 10, 30, 50 give [10, 30] plus [50, stop], because an odd count ends on a
            // rising crossing.
            if (getDyDt(ts.getT0(0), 1.0) > 0)
            {
                for (int i = 0; i < ts.size() - 1; i += 2)
                {
                    twList.add(new TWindow(ts.getT0(i),
                            ts.getT0(i + 1)));
                }
                // The size is never negative, so % 2 == 1 detects an odd count.
                if (ts.size() % 2 == 1
                        && twindow.getStopTime() > ts.last().doubleValue())
                {                    
                    twList.add(new TWindow(ts.last().doubleValue(), twindow
                            .getStopTime()));
                }
            }
            else
            {
                // First crossing falling: the function was above the boundary from the window
                // start, so that span comes first and later windows pair crossings (1,2), (3,4).
                // Example: crossings 10 and 30 give [start, 10] and [30, stop].
                if (ts.getT0(0) > twindow.getStartTime())
                {
                    twList.add(new TWindow(
                            twindow.getStartTime(), ts.getT0(0)));
                }
                for (int i = 1; i < ts.size() - 1; i += 2)
                {
                    twList.add(new TWindow(ts.getT0(i),
                            ts.getT0(i + 1)));
                }
                if (ts.size() % 2 == 0
                        && twindow.getStopTime() > ts.last().doubleValue())
                {                    
                    twList.add(new TWindow(ts.last().doubleValue(), twindow
                            .getStopTime()));
                }                
            }
        }
        else if (func.getValue(twindow.getStartTime()) >= boundaryValue
                && func.getValue(twindow.getStopTime()) >= boundaryValue)
        {
            // With no crossings only the two endpoints are tested; the whole window counts as
            // above when both are at or above the boundary, otherwise the result is empty.
            twList.add(new TWindow(twindow));
        }
        return twList;
    }

    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.TimeProfile#findLessThanInterval(TWindow,
     *      double, double)
     */
    public TWindowVector findLessThanInterval(final TWindow twindow, final double boundaryValue,
            final double tolerance) throws SearchException
    {
        // The below-boundary windows are the complement of the above-boundary windows within
        // twindow.
        return findGreaterThanInterval(twindow, boundaryValue, tolerance)
            .inverse(twindow);
    }

    /**
     * Forward difference over one time unit, f(t + 0.5) - f(t - 0.5), not divided by the step; for
     * f(t) = 3t it gives 3. Only its sign is used here.
     */
    private static double dydt(final TimeFunction func, final double t)
    {
        return func.getValue(t + 0.5) - func.getValue(t - 0.5);
    }

    /**
     * Analyzes a function to look for minima and maxima
     * @param func
     * @param twindow
     * @param minDTExtrema
     * @param tolerance
     * @return
     * @throws SearchException
     */
    public static MaxProfile create(final TimeFunction func,
            final TWindow twindow, final double minDTExtrema,
            final double tolerance) throws SearchException
    {
        final TimeVector ts = new TimeVector();
        double t = twindow.getStartTime();
        // Searches stop half a unit before the window stop, and the starting slope is taken as
        // f(start + 1) - f(start).
        final double tEnd = twindow.getStopTime() - 0.5;
        final double dydt = MaxProfile.dydt(func, t + 0.5);
        double tMin = t;
        // A falling start is recorded as an endpoint maximum, and the walk resumes from the
        // following minimum.
        if (dydt < 0.0)
        {
            // add the first point as an endpoint max
            ts.add(t);
            tMin = MaxProfile.findNextTMin(func, t, tEnd, minDTExtrema,
                    tolerance);
        }
        // Alternates maximum and minimum searches while another full step of minDTExtrema fits
        // before tEnd.
        while (tMin + minDTExtrema < tEnd)
        {
            t = MaxProfile.findNextTMax(func, tMin, tEnd, minDTExtrema,
                    tolerance);
            ts.add(t);
            // A maximum reached at tEnd within tolerance means the function was still rising at
            // the edge, so the walk ends there.
            if (Math.abs(t - tEnd) < tolerance)
            {
                return new MaxProfile(func, ts);
            }
            tMin = MaxProfile.findNextTMin(func, t, tEnd, minDTExtrema,
                    tolerance);
        }
        // One more maximum search from the last minimum to tEnd closes the list, so it always ends
        // with a maximum.
        t = MaxProfile.findNextTMax(func, tMin, tEnd, minDTExtrema, tolerance);
        ts.add(t);

        return new MaxProfile(func, ts);
    }

    /**
     * Static method that only produces the list of Maxima times that can be
     * later be used to create an analytical solution to brute force searches.
     * 
     * @param func
     * @param twindow
     * @param minDTExtrema
     * @param tolerance
     * @return
     * @throws BuildException
     */
    public static TimeVector createList(final TimeFunction func,
            final TWindow twindow, final double minDTExtrema,
            final double tolerance) throws BuildException
    {
        try
        {
            // Same walk as create, but only the maxima times are returned and search failures are
            // rethrown as BuildException.
            final TimeVector ts = new TimeVector();
            double t = twindow.getStartTime();
            final double tEnd = twindow.getStopTime() - 0.5;
            final double dydt = MaxProfile.dydt(func, t + 0.5);
            double tMin = t;
            if (dydt < 0.0)
            {
                // add the first point as an endpoint max
                ts.add(t);
                tMin = MaxProfile.findNextTMin(func, t, tEnd, minDTExtrema,
                        tolerance);
            }
            while (tMin + minDTExtrema < tEnd)
            {
                t = MaxProfile.findNextTMax(func, tMin, tEnd, minDTExtrema,
                        tolerance);
                ts.add(t);
                if (Math.abs(t - tEnd) < tolerance)
                {
                    return ts;
                }
                tMin = MaxProfile.findNextTMin(func, t, tEnd, minDTExtrema,
                        tolerance);
            }
            
            // Account for time list boundaries
            t = MaxProfile.findNextTMax(func, tMin, tEnd, minDTExtrema, tolerance);
            ts.add(t);

            return ts;
        } catch (final SearchException er)
        {
            throw new BuildException("Error creating time vector", er);
        }
    }

    private static double findNextTMax(final TimeFunction func,
            double t, final double tEnd, final double dt,
            final double tolerance) throws SearchException
    {
        // The step must exceed the 2 * tolerance band used below to decide that a found maximum
        // sits at the window's right edge.
        if (dt <= 2 * tolerance)
        {
            throw new SearchException(
                    "MaxProfile dt <= 2 * tolerance, cannot perform search");
        }
        double t1 = t;
        // t1 starts equal to t so the loop body runs at least once; the loop repeats while the
        // found maximum lies within 2 * tolerance of the right edge t1, meaning the function is
        // still rising there.
        while (Math.abs(t1 - t) <= 2 * tolerance)
        {
            t1 = t + dt;
            // A step past tEnd is clipped to [t, tEnd] and that result is returned even if it lies
            // on the edge.
            if (t1 > tEnd)
            {
                return func.searchMaximum(new TWindow(t, tEnd),
                        tolerance);
            }
            // Example: dt 60, tolerance 0.1, t 0: a maximum found at 59.95 is on the edge, so the
            // next search covers [59.95, 119.95]; a maximum at 85 there is interior and is
            // returned.
            t = func.searchMaximum(new TWindow(t, t1), tolerance);
        }
        return t;
    }

    private static double findNextTMin(final TimeFunction func,
            double t, final double tEnd, final double dt,
            final double tolerance) throws SearchException
    {
        if (dt <= 2 * tolerance)
        {
            throw new SearchException(
                    "MaxProfile dt <= 2 * tolerance, cannot perform search");
        }
        double t1 = t;
        // Same sliding search as findNextTMax, looking for a minimum that is not on the right edge
        // of its window.
        while (Math.abs(t1 - t) <= 2 * tolerance)
        {
            t1 = t + dt;
            if (t1 > tEnd)
            {
                return func.searchMinimum(new TWindow(t, tEnd),
                        tolerance);
            }
            t = func.searchMinimum(new TWindow(t, t1), tolerance);
        }
        return t;
    }
}
