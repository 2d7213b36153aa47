package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.J2000.TimeVector;
import edu.renmefen.si.core.services.function.DoubleFunction;

import java.util.function.DoublePredicate;

public interface TimeFunction extends DoubleFunction,NamedID
{
  double getValue(double time);

  /**
   * find the time window intervals where the function is within the range.
   */
  TWindowVector findIntervals(TWindow twindow, Range2D yrange, double tolerance) throws SearchException;

 TWindow findInterval(TWindow searchWindow, Range2D funcRange, double tolerance) throws SearchException;


  /**
   * find the times where the function passes through boundary within the time window.
   * @param twindow function window
   * @param shortestPeriod shortest wavefrorm
   * @param boundary horizontal "y" boundary.
   * @param tolerance search time resolution
   */
  TimeVector findBoundary(TWindow twindow, double shortestPeriod,double boundary,double tolerance) throws SearchException;

  /**
   * Routine to find the point in time where a funcion achieves it's local maxima over a time period
   * Fails if the monotonous behavoir is greater than the period.
   *
   */
  TimeVector findLocalMaxima(TWindow twindow, double shortestPeriod, double tolerance) throws SearchException;

 /**
   * Routine to find the point in time where a function achieves it's local minima over a time period
   * Fails if the monotonous behavoir is greater than the period.
   */
  TimeVector findLocalMinima(TWindow twindow, double shortestPeriod,double tolerance) throws SearchException;


  /**
   * find when this time function is true.
   * @param test
   * @param twindow
   * @param timeStep
   * @return time interval vectors for when test is true.
   */
   default TWindowVector linearSearch(DoublePredicate test, TWindow twindow, double timeStep)
  {
    TWindowVector tws = new  TWindowVector();
    double t = twindow.getStartTime();
    // tStart past the stop time means no interval is open, since every sampled t is below it, so
    // the first true sample opens one.
    double tStart = twindow.getStopTime()+timeStep;
    // timeStep must be positive or this loop never ends. Samples stop before the stop time, which
    // is never tested.
    for(; t < twindow.getStopTime(); t += timeStep)
    {
      if(test.test(t))
      {
        if (t < tStart)
        {
          tStart = t;
        }
      }
      else
      {
        // A false sample closes the open interval at this sample's time, the first failing one.
        if(t > tStart)
        { // at end of interval.
          tws.add(new TWindow(tStart,t));
          tStart = twindow.getStopTime()+timeStep;
        }
      }
    }
    // An interval still open when sampling ends is closed at the window's stop time.
    if(t > tStart)
    {
      tws.add(new TWindow(tStart, twindow.getStopTime()));
    }
    return tws;
  }

  /**
   * Returns true at the first sample where test holds. An empty window (start >= stop) gives
   * false.
   */
  default boolean validateTrue(DoublePredicate test, TWindow twindow, double timeStep)
  {
    for(double t = twindow.getStartTime(); t < twindow.getStopTime(); t += timeStep)
    {
      if (test.test(t))
        return true;
    }
    return false;
  }
  /**
   * Returns true when test fails at some sample, that is, when test does not hold everywhere.
   */
  default boolean validateFalse(DoublePredicate test, TWindow twindow, double timeStep)
  {
    for(double t = twindow.getStartTime(); t < twindow.getStopTime(); t += timeStep)
    {
      if(!test.test(t))
        return true;
    }
    return false;
  }


}
