/*
 * Adds a degree view to angle functions: degree(t) converts getValue's radians, so a value of PI
 * gives 180.
 */
package edu.renmefen.si.core.services.function.timeFunction;

public abstract class AngleTimeFunctionBase extends TimeFunctionBase implements AngleTimeFunction
{

   public AngleTimeFunctionBase(String title)
   {
      super(title);
   }


   public AngleTimeFunctionBase()
   {
      super();
   }


   @Override
   public double degree(double t)
   {
      return Math.toDegrees(getValue(t));
   }

}
