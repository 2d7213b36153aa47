package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.function.DoubleFunction;

/**
 * This class allow degree modification on time functions. e.g. function value in radian converted to degree.
 */
public class DegreeModifier extends TimeFunctionBase implements Modifier
{
   DoubleFunction func;

   public DegreeModifier(DoubleFunction func)
   {
      super("Degree("+func+")");
      this.func = func;
   }

   @Override
   public double getValue(double t)
   {
      double v = func.getValue(t);
      // Other values are taken as radians with no wrapping, so π gives 180 and negative input
      // stays negative.
      if (!Double.isNaN(v)) 
         return Math.toDegrees(v);
      else
         return v;
   }
}
