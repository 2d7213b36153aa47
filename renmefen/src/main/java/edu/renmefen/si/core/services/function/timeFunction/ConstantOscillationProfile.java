/*
 * Treats a wrapped function as oscillating with a fixed period and answers queries by searching
 * one period-long window at a time with the wrapped function's searchMaximum, searchMinimum and
 * searchBoundary. getValue just delegates. findBoundary steps between successive extrema and finds
 * at most one crossing per leg. findGreaterThanInterval turns those crossings into windows;
 * findLessThanInterval and findWithinInterval are built from it.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.J2000.TimeVector;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class ConstantOscillationProfile extends TimeFunctionBase implements TimeProfile, TimeFunction
{
   private TimeFunction func;
   private double period;

   public ConstantOscillationProfile(TimeFunction func, double period)
   {
      super("MaxProfile("+func.toString()+")");
      this.func = func;
      set(func, period);
   }

   /**
    * Leaves func unset, so a subclass must call set before any evaluation or search.
    */
   protected ConstantOscillationProfile (String desc)
   {
	   super(desc);
   }
   
   protected void set(TimeFunction func, double period)
   {
      this.func = func;
      this.period = period;
   }

   @Override
   public double getValue(double t)
   {
      return func.getValue(t);
   }

   @Override
   public TimeVector findLocalMaxima(TWindow twindow, double tolerance) throws SearchException
   {
      TimeVector ts = new TimeVector();
      double t = twindow.getStartTime();
      // The slope at the start decides the path: if it is falling and the window is shorter than
      // one period, one maximum search over the whole window is the result.
      double dy = func.getDeriative(t, tolerance);
      if (dy < 0)
      {
         if (twindow.getDelta() < period)
         {
            ts.add(func.searchMaximum(twindow, tolerance));
            return ts;
         } else
         {
            // Moves the start to the first minimum within a period, so the following search
            // windows begin on a rising slope.
            t = func.searchMinimum(new TWindow(t, t + period), tolerance);
         }
      }

      t = func.searchMaximum(new Range2D(t, t + period), tolerance);
      // Each window starts at the previous peak; the first peak past the stop time ends the loop
      // and is not added.
      while (t <= twindow.getStopTime())
      {
         ts.add(t);
         t = func.searchMaximum(new Range2D(t, t + period), tolerance);
      }

      return ts;
   }

   @Override
   public TimeVector findLocalMinima(TWindow twindow, double tolerance) throws SearchException
   {
      TimeVector ts = new TimeVector();
      double t = twindow.getStartTime();
      // Mirror of findLocalMaxima: a rising start is first moved to the next maximum, so the
      // minimum searches begin on a falling slope.
      double dy = func.getDeriative(t, tolerance);
      if (dy > 0)
      {
         if (twindow.getDelta() < period)
         {
            ts.add(func.searchMinimum(twindow, tolerance));
            return ts;
         } else
         {
            t = func.searchMaximum(new TWindow(t, t + period), tolerance);
         }
      }

      t = func.searchMinimum(new Range2D(t, t + period), tolerance);
      while (t <= twindow.getStopTime())
      {
         ts.add(t);
         t = func.searchMinimum(new Range2D(t, t + period), tolerance);
      }

      return ts;
   }

   @Override
   public TimeVector findBoundary(TWindow twindow, double boundaryValue, double tolerance) throws SearchException
   {
      TimeVector ts = new TimeVector();

      double t = twindow.getStartTime();
      double dy = func.getDeriative(t, tolerance);
      // A crossing is searched only between neighboring extrema whose values bracket
      // boundaryValue; a rising start first handles the leg up to the first peak.
      if (dy > 0)
      {
         double tMax = func.searchMaximum(new TWindow(t, t + period), tolerance);
         if (func.getValue(t) <= boundaryValue && func.getValue(tMax) >= boundaryValue)
         {
            double tb = func.searchBoundary(new Range2D(t, tMax), boundaryValue, tolerance);
            // A crossing at or after the stop time ends the search, so the added times lie before
            // it.
            if (tb < twindow.getStopTime())
               ts.add(tb);
            else
               return ts;
         }
         t = tMax;
      }

      double tMin = func.searchMinimum(new Range2D(t, t + period), tolerance);
      if (func.getValue(t) >= boundaryValue && func.getValue(tMin) <= boundaryValue)
      {
         double tb = func.searchBoundary(new Range2D(t, tMin), boundaryValue, tolerance);
         if (tb < twindow.getStopTime())
            ts.add(tb);
         else
            return ts;
      }

      // Alternates a rising leg from tMin to tMax and a falling leg from tMax to tMin, so
      // crossings are added in time order.
      while (tMin <= twindow.getStopTime())
      {
         double tMax = func.searchMaximum(new Range2D(tMin, tMin + period), tolerance);
         if (func.getValue(tMin) <= boundaryValue)
         {
            if (func.getValue(tMax) >= boundaryValue)
            {
               double tb = func.searchBoundary(new Range2D(tMin, tMax), boundaryValue, tolerance);
               if (tb < twindow.getStopTime())
                  ts.add(tb);
               else
                  return ts;
            }
            // An upward leg whose peak is already past the stop time leaves no later leg inside
            // the window.
            if (tMax > twindow.getStopTime()) return ts;
         }

         tMin = func.searchMinimum(new Range2D(tMax, tMax + period), tolerance);
         if (func.getValue(tMax) >= boundaryValue && func.getValue(tMin) <= boundaryValue)
         {
            double tb = func.searchBoundary(new Range2D(tMax, tMin), boundaryValue, tolerance);
            if (tb < twindow.getStopTime())
               ts.add(tb);
            else
               return ts;
         }
      }
      return ts;
   }

   public TWindowVector findWithinInterval(TWindow twindow, Range2D range, double tolerance) throws SearchException
   {
      // Windows at or above low, intersected with windows below high.
      TWindowVector tws = findGreaterThanInterval(twindow, range.getLow(), tolerance);
      TWindowVector tws2 = findLessThanInterval(twindow, range.getHigh(), tolerance);
      return tws.intersect(tws2);
   }

   @Override
   @SuppressFBWarnings("IM_BAD_CHECK_FOR_ODD")
   public TWindowVector findGreaterThanInterval(TWindow twindow, double boundaryValue, double tolerance) throws SearchException
   {
      TimeVector ts = findBoundary(twindow, boundaryValue, tolerance);
      TWindowVector twList = new TWindowVector();

      if (ts.size() > 0)
      {
         // The slope at the first crossing shows its direction. If it rises, crossings pair as
         // (0,1), (2,3), and an odd count leaves a final window open to the stop time: crossings
         // at 2, 5, 8 in 0..10 give [2,5] and [8,10].
         if (getDyDt(ts.getT0(0), 1) > 0)
         {
            for (int i = 0; i < ts.size() - 1; i += 2)
               twList.add(new TWindow(ts.getT0(i), ts.getT0(i + 1)));

            if (ts.size() % 2 == 1)
               if (twindow.getStopTime() > ts.last())
                  twList.add(new TWindow(ts.last(), twindow.getStopTime()));
         } else
         {
            // A falling first crossing means the value is above it from the window start; pairs
            // (1,2), (3,4) follow, and an even count ends on an upward crossing.
            if (ts.getT0(0) > twindow.getStartTime()) twList.add(new TWindow(twindow.getStartTime(), ts.getT0(0)));

            for (int i = 1; i < ts.size() - 1; i += 2)
               twList.add(new TWindow(ts.getT0(i), ts.getT0(i + 1)));

            if (ts.size() % 2 == 0)
               if (twindow.getStopTime() > ts.last())
                  twList.add(new TWindow(ts.last(), twindow.getStopTime()));
         }
      } else if (func.getValue(twindow.getStartTime()) >= boundaryValue && func.getValue(twindow.getStopTime()) >= boundaryValue)
      {
         // With no crossings, the whole window counts only when both ends are at or above the
         // boundary.
         twList.add(new TWindow(twindow));
      }
      return twList;
   }

   @Override
   public TWindowVector findLessThanInterval(TWindow twindow, double boundaryValue, double tolerance) throws SearchException
   {
      // The complement of the greater-than windows within twindow.
      return findGreaterThanInterval(twindow, boundaryValue, tolerance).inverse(twindow);
   }
}
