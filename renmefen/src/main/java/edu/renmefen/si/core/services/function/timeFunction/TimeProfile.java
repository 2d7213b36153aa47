package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.J2000.TimeVector;

/**
 * Variants of the TimeFunction searches that take fewer arguments: the extrema searches drop the
 * resolution, and findBoundary drops the shortest period.
 */
public interface TimeProfile extends TimeFunction
{
   /**
   * Routine to find the point in time where a funcion achieves it's local maxima over a time period
   * Fails i  the monotonous behavoir is greater than the period.
   * @param twindow search window
   * @param period shortest period
   * @return times of the local maxima
   */
  public TimeVector findLocalMaxima(TWindow twindow, double period) throws SearchException;

 /**
   * Routine to find the point in time where a function achieves it's local minima over a time period
   * Fails i  the monotonous behavoir is greater than the period.
   * @param twindow search window
   * @param period shortest period
   * @return times of the local minima
   */
  public TimeVector findLocalMinima(TWindow twindow, double period) throws SearchException;

  /**
   * find the time window intervals where the function is above the threshold.
   */
  public TWindowVector findGreaterThanInterval(TWindow twindow, double threshold,double stepSize) throws SearchException;

  /**
   * Counterpart of findGreaterThanInterval for values below threshold. timeResolution is the
   * search resolution.
   */
  public TWindowVector findLessThanInterval(TWindow twindow, double threshold, double timeResolution) throws SearchException;


 /**
   * find the times where the function passes through boundary within the time window.
   * @param twindow search window
   * @param boundary horizontal "y" boundary.
   * @param timeResolution search time resolution.
   * @return
   * @throws SearchException
   */
  public TimeVector findBoundary(TWindow twindow,double boundary,double timeResolution) throws SearchException;


}
