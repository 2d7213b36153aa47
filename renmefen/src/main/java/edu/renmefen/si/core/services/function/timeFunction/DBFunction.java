/*
 * Gives the wrapped function's value in decibels: 10*log10(v) for positive v, NaN otherwise.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.function.DoubleFunction;

public class DBFunction extends TimeFunctionBase
{
   private DoubleFunction func;

   public DBFunction(DoubleFunction func)
   {
      this.func = func;
      // func is assigned first, but a null still throws before the object can be used.
      if (func == null)
         throw new RuntimeException("Invalid null time function");
   }

   @Override
   public double getValue(double t)
   {
      double v = func.getValue(t);
      if (v > 0)
         return 10 * Math.log10(v);
      else
         return Double.NaN;
   }

   public static double toValue(double db)
   {
      // Inverse of toDB: 20 dB gives 100.
      return Math.pow(10.0, db/10.0);
   }

   public static double toDB(double value)
   {
      return 10*Math.log10(value);
   }
}
