/*
 * A time function whose getVal and getValue return the same stored constant for any t.
 */
package edu.renmefen.si.core.services.function.timeFunction;

public class ConstantTimeFunc extends TimeFunctionBase
{
   double val;
   public ConstantTimeFunc(String name, double val)
   {
      super(name);
      this.val = val;
   }
   
   @Override
   public Double getVal(double t)
   {
      return val;
   }
   
   @Override
   public double getValue(double t)
   {
      return val;
   }
}
