package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.J2000.TimeVector;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.function.DoubleFunctionBase;

import java.io.PrintStream;

public abstract class TimeFunctionBase extends DoubleFunctionBase implements TimeFunction,NamedID 
{
  public TimeFunctionBase(String title)
  {
    super(title);
  }

  protected TimeFunctionBase()
  {
  }

  /**
   * Assumes the window holds one valley or, failing that, one peak, so the result has at most two
   * intervals. stepSize is passed to every search as its resolution.
   */
  public TWindowVector findIntervals(TWindow twindow, Range2D yrange, double stepSize) throws SearchException
  {
    TWindowVector tws = new TWindowVector();
    double tstart = twindow.getStartTime();
    double tend = twindow.getStopTime();

    double tmin = searchMinimum(twindow,stepSize);
    double vmin = getValue(tmin);

    // A minimum below both end values lies inside the window, so the curve falls and then rises.
    if( vmin < getValue(tstart) && vmin < getValue(tend) )
    { // min is between start and end
      double v = getValue(tstart);
      // If the start is above the range, the range is entered at the high crossing on the falling
      // side.
      if( v > yrange.getHigh() )
      { // get down to high
        // The valley never gets down to high, so there is no interval.
        if( vmin > yrange.getHigh() )
          return tws;
        tstart = searchBoundary(new TWindow(tstart,tmin),yrange.getHigh(),stepSize);
        // The bottom stays within the range, so there is one interval down and back up.
        if( vmin >= yrange.getLow() )
        { // get the high level.
          if( getValue(tend) <= yrange.getHigh() )
          { // don't have to get back up to high
            tws.add(new TWindow(tstart,tend));
            return tws;
          }
          tend = searchBoundary(new TWindow(tmin,tend),yrange.getHigh(),stepSize);
          tws.add(new TWindow(tstart,tend));
          return tws;
        }
        // The valley dips under low. The first interval ends at the low crossing before tmin, and
        // a second may start where the rising side gets back to low.
        tend = searchBoundary(new TWindow(tstart, tmin), yrange.getLow(), stepSize);
        tws.add(new TWindow(tstart,tend));
        // go up again.
        tend = twindow.getStopTime();
        // If the end value is still at or below low, the rising side never re-enters.
        if( getValue(tend) <= yrange.getLow() )
          return tws;
        tstart = searchBoundary(new TWindow(tmin,tend),yrange.getLow(),stepSize);
        if( getValue(tend) <= yrange.getHigh() )
        { // don't have to get back up to high
          tws.add(new TWindow(tstart,tend));
          return tws;
        }
        tend = searchBoundary(new TWindow(tstart,tend),yrange.getHigh(),stepSize);
        tws.add(new TWindow(tstart,tend));
        return tws;
      }
      // If the start is inside the range, the first interval opens at the window start.
      if( v >= yrange.getLow() )
      {
        if( vmin >= yrange.getLow() )
        {
          if( getValue(tend) <= yrange.getHigh() )
          { // don't have to get back up to high
            tws.add(new TWindow(tstart,tend));
            return tws;
          }
          tend = searchBoundary(new TWindow(tmin,tend),yrange.getHigh(),stepSize);
          tws.add(new TWindow(tstart,tend));
          return tws;
        }
        tend = searchBoundary(new TWindow(tstart, tmin), yrange.getLow(), stepSize);
        tws.add(new TWindow(tstart,tend));
        // go up again.
        tend = twindow.getStopTime();
        if( getValue(tend) <= yrange.getLow() )
          return tws;
        tstart = searchBoundary(new TWindow(tmin,tend),yrange.getLow(),stepSize);
        if( getValue(tend) <= yrange.getHigh() )
        { // don't have to get back up to high
          tws.add(new TWindow(tstart,tend) );
          return tws;
        }
        tend = searchBoundary(new TWindow(tstart,tend),yrange.getHigh(),stepSize);
        tws.add(new TWindow(tstart,tend));
        return tws;
      }
      // v < "low" need to get back up to low.
      if( getValue(tend) <= yrange.getLow() )
        return tws;
      tstart = searchBoundary(new TWindow(tmin,tend),yrange.getLow(),stepSize);
      if( getValue(tend) <= yrange.getHigh() )
      { // don't have to get back up to high
        tws.add(new TWindow(tstart,tend));
        return tws;
      }
      tend = searchBoundary(new TWindow(tstart,tend),yrange.getHigh(),stepSize);
      tws.add(new TWindow(tstart,tend));
      return tws;
    }
    // Min not between start and end.
    // Therefore max should be between start and end.
    // Should look like a waveform.
    double tmax = searchMaximum(twindow,stepSize);
    // Here the window holds a peak at tmax. The branches below mirror the valley case with high
    // and low swapped.
    double vmax = getValue(tmax);

    double v = getValue(tstart);
    // If the start is below the range, the range is entered at the low crossing on the rising
    // side, or not at all if the peak stays under low.
    if( v < yrange.getLow() )
    {
      if( vmax < yrange.getLow() )
        return tws;
      tstart = searchBoundary(new TWindow(tstart,tmax),yrange.getLow(), stepSize);
      if(vmax <= yrange.getHigh() )
      { // max stays within range
        if( getValue(tend) >= yrange.getLow() )
        { // don't have to get back down
          tws.add(new TWindow(tstart,tend));
          return tws;
        }
        tend = searchBoundary(new TWindow(tmax,tend),yrange.getLow(),stepSize);
        tws.add(new TWindow(tstart,tend));
        return tws;
      }
      // The peak exceeds high. The first interval ends at the high crossing before tmax, and a
      // second may start where the falling side drops back under high.
      tend = searchBoundary(new TWindow(tstart,tmax),yrange.getHigh(),stepSize);

      tws.add(new TWindow(tstart,tend));
      tend = twindow.getStopTime();
      if( getValue(tend) >= yrange.getHigh() )
        return tws;
      tstart = searchBoundary(new TWindow(tmax,tend),yrange.getHigh(),stepSize);

      if( getValue(tend) >= yrange.getLow() )
      { // don't have to get back down
        tws.add(new TWindow(tstart,tend));
        return tws;
      }
      tend = searchBoundary(new TWindow(tstart,tend),yrange.getLow(), stepSize);
      tws.add(new TWindow(tstart,tend));
      return tws;
    }
    if( v < yrange.getHigh() )
    {
      if( vmax <= yrange.getHigh() )
      {
        if( getValue(tend) >= yrange.getLow() )
        {
          tws.add(new TWindow(tstart,tend));
          return tws;
        }
        tend = searchBoundary(new TWindow(tmax,tend),yrange.getLow(),stepSize);
        tws.add(new TWindow(tstart,tend));
        return tws;
      }
      tend = searchBoundary(new TWindow(tstart,tmax),yrange.getHigh(),stepSize);

      tws.add(new TWindow(tstart,tend));

      tend = twindow.getStopTime();
      if( getValue(tend) >= yrange.getHigh() )
        return tws;
      tstart = searchBoundary(new TWindow(tmax,tend),yrange.getHigh(),stepSize);

      if( getValue(tend) >= yrange.getLow() )
      {
        tws.add(new TWindow(tstart, tend) );
        return tws;
      }
      tend = searchBoundary(new TWindow(tstart,tend),yrange.getLow(),stepSize);
      tws.add(new TWindow(tstart,tend));
      return tws;
    }
    // If the start is already at or above high, only the falling side after the peak can enter the
    // range.
    if( getValue(tend) >= yrange.getHigh() )
      return tws;
    tstart = searchBoundary(new TWindow(tmax,tend),yrange.getHigh(),stepSize);

    if( getValue(tend) >= yrange.getLow() )
    {
      tws.add(new TWindow(tstart,tend));
      return tws;
    }
    tend = searchBoundary(new TWindow(tstart,tend),yrange.getLow(),stepSize);
    tws.add(new TWindow(tstart,tend));
    return tws;
  }
  
  
    
   public void dump(PrintStream out, double t)
  {
    out.println(new UTC(t)+" "+getValue(t));
  }

   
  /**
   * dt is the step passed to getDeriative. The extrema searches below always use 1.0.
   */
  public double getDyDt(double t,double dt)
  {
    return getDeriative(t,dt);
  }
  
  /**
   * Maxima and minima are merged, and each neighbouring pair lying on opposite sides of boundary
   * is searched for one crossing. This pairing needs textreme to be in time order after the
   * insert.
   */
  public TimeVector findBoundary(TWindow twindow,double tspan,double boundary,double boundaryResolution) throws SearchException
  {
    TimeVector textreme = findLocalMaxima(twindow,tspan,boundaryResolution);
    textreme.insert(findLocalMinima(twindow,tspan,boundaryResolution));
    TimeVector tboundary = new TimeVector();
    // With fewer than two extrema there are no pairs, and the result is empty.
    for(int i=0; i < textreme.size()-1; i++)
    {
      double t = textreme.get(i);
      // A value exactly equal to boundary takes the else branch and counts as above.
      if( getValue(t) < (boundary) )
      { // look for first boundary crossing.
        if( getValue(textreme.get(i+1)) > boundary )
          tboundary.add(searchBoundary(new TWindow(t,textreme.get(i+1)),boundary,boundaryResolution));
      }
      else
      { // look for second boundary crossing
        if( getValue(textreme.get(i+1)) < boundary )
          tboundary.add(searchBoundary(new TWindow(t,textreme.get(i+1)),boundary,boundaryResolution));

      }
    }

    return tboundary;
  }
  
    /**
   * Routine to find the point in time where a funcion achieves it's local maxima over a time period
   * Fails i  the monotonous behavoir is greater than the period.
   * @param twindow search window
   * @param period shortest period
   * @param timeResolution search time resolution
   * @return times of the local maxima
   */
  public TimeVector findLocalMaxima(TWindow twindow, double period, double timeResolution) throws SearchException
  {
    // If the function rises at the start, the first entry is the first maximum; otherwise it is
    // the window start itself. After that, min and max steps alternate until tEnd, one
    // timeResolution before the stop.
    TimeVector ts = new TimeVector();
    double t = twindow.getStartTime();
    // The slope is probed with a fixed dt of 1.0 time units, whatever timeResolution is.
    double dt = 1.0;
    // The step is 95% of the period, e.g. period 100 gives 95, so one step never spans a whole
    // shortest cycle.
    double dStep = 0.95*period;
    double tEnd = twindow.getStopTime()-timeResolution;
    if( getDyDt(t,dt) > 0.0 )
      t = findMax(t,dt,dStep,twindow.getStopTime(),timeResolution);
    ts.add(t);
    while(t < tEnd)
    {
      t = findMin(t,dt,dStep,twindow.getStopTime(),timeResolution);
      if(t < tEnd)
      {
        t = findMax(t,dt,dStep,twindow.getStopTime(),timeResolution);
        ts.add(t);
      }
    }
    return ts;
  }


  /**
   * Routine to find the point in time where a function achieves it's local minima over a time period
   * Fails i  the monotonous behavoir is greater than the period.
   * @param twindow search window
   * @param period shortest period
   * @param timeResolution search time resolution
   * @return times of the local minima
   */
  public TimeVector findLocalMinima(TWindow twindow, double period, double timeResolution) throws SearchException
  {
    // Mirror of findLocalMaxima. If the function falls at the start, the first entry is the first
    // minimum; otherwise it is the window start.
    TimeVector ts = new TimeVector();
    double t = twindow.getStartTime();
    double dt = 1.0;
    double dStep = 0.95*period;
    double tEnd = twindow.getStopTime()-timeResolution;
    if( getDyDt(t,dt) < 0.0 )
      t = findMin(t,dt,dStep,twindow.getStopTime(),timeResolution);
    ts.add(t);
    while(t < tEnd)
    {
      t = findMax(t,dt,dStep,twindow.getStopTime(),timeResolution);
      if(t < tEnd)
      {
        t = findMin(t,dt,dStep,twindow.getStopTime(),timeResolution);
        ts.add(t);
      }
    }
    return ts;
  }

  /**
   * Searches the step from t to t1, one period on, and steps forward while its maximum lies at t1,
   * where the function is still rising. If it is still rising at tEnd, tEnd is returned. Recursion
   * depth grows with window length over period, e.g. 1000 / 95 gives about 11 calls.
   */
  private double findMax(double t, double dt, double period, double tEnd,double timeResolution) throws SearchException
  {
    double t1 = Math.min(t+period,tEnd);
    double tmax = searchMaximum(t,t1-t,timeResolution);
    if( tmax >= t1-timeResolution )
    {
      if( t1 == tEnd )
        return t1; // monotonous.
      return findMax(t1,dt,period,tEnd,timeResolution);
    }
    else
    {
      return tmax;
    }
  }

  /**
   * Mirror of findMax: steps forward while the minimum of the step lies at its end, where the
   * function is still falling.
   */
  private double findMin(double t, double dt, double period, double tEnd, double timeResolution) throws SearchException
  {
    double t1 = Math.min(t+period,tEnd);
    double tmin = searchMinimum(t,t1-t,timeResolution);
    if( tmin >= t1-timeResolution )
    {
      if( t1 == tEnd )
      {
        return t1; // monotonous.
      }
      return findMin(t1,dt,period,tEnd,timeResolution);
    }
    else
    {
      return tmin;
    }
  }

  
  /**
   * Each call builds a new wrapper, which evaluates this function at every getValue.
   */
  public TimeFunctionBase createDerivative(final double dt)
  {
    return new DerivativeTimeFunction(this,dt);
  }

  /**
   * Values come from the wrapped function's getDeriative at the fixed dt. The name is the source
   * name with a prime appended.
   */
  class DerivativeTimeFunction extends TimeFunctionBase
  {
    TimeFunctionBase func;
    private double dt;

    public DerivativeTimeFunction(TimeFunctionBase func,double dt)
    {
      super(func.name()+"'");
      this.func = func;
      this.dt = dt;
    }
    public double getValue(double t)
    {
      return func.getDeriative(t,dt);
    }
  }
  
  /**
   * Uses the no-argument constructor, so the function has no title.
   */
  public static TimeFunctionBase createConstantFunction(final double value)
  {
    return new TimeFunctionBase()
    {

      public double getValue(double x)
      {
        return value;
      }
    };
  }


  @Override
  public TWindow findInterval(TWindow searchWindow, Range2D funcRange, double tolerance) throws SearchException
  {
    // Assumes the function is monotonic over searchWindow. Direction is judged only from the two
    // end values, and equal ends count as decreasing. Returns null when the range is missed
    // entirely.
    double vStart = getValue(searchWindow.getLow());
    double vEnd = getValue(searchWindow.getHigh());
    if( vEnd > vStart )
    { // increasing function.
      if( vEnd < funcRange.getLow() )
        return null;
      if( vStart > funcRange.getHigh() )
        return null;
      double tStart = searchWindow.getLow();
      if( vStart < funcRange.getLow() )
      {
        try
        {
          // A failed boundary search is rethrown as non-monotonic behaviour, keeping the cause.
          tStart = searchBoundary(searchWindow,funcRange.getLow(),tolerance);
        }
        catch (SearchException er)
        { // function is not monotonous.
          throw new SearchException("Function is not monotonous",er);
        }
      }
      double tEnd = searchWindow.getHigh();
      if( vEnd > funcRange.getHigh() )
      {
        try
        {
          tEnd = searchBoundary(searchWindow,funcRange.getHigh(),tolerance);
        }
        catch (SearchException er)
        { // function is not monotonous.
          throw new SearchException("Function is not monotonous",er);
        }
      }
      return new TWindow(tStart,tEnd);
    }
    // decreasing function.
    if( vStart < funcRange.getLow() )
      return null;
    if( vEnd > funcRange.getHigh() )
      return null;
    double tStart = searchWindow.getLow();
    if( vStart > funcRange.getHigh() )
    {
      try
      {
        tStart = searchBoundary(searchWindow,funcRange.getHigh(),tolerance);
      }
      catch (SearchException er)
      { // function is not monotonous.
        throw new SearchException("Function is not monotonous",er);
      }
    }
    double tEnd = searchWindow.getHigh();
    if( vEnd < funcRange.getLow() )
    {
      try
      {
        tEnd = searchBoundary(searchWindow,funcRange.getLow(),tolerance);
      }
      catch (SearchException er)
      { // function is not monotonous.
        throw new SearchException("Function is not monotonous",er);
      }
    }
    return new TWindow(tStart,tEnd);
  }

}
