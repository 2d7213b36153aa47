package edu.renmefen.si.core.services.function.timeFunction;

/**
 * This class take an input time function in radian, negate and change to degree with range of 0-360
 */
public class Clockwise360Degree extends TimeFunctionBase implements Modifier
{
   TimeFunction func;

   public Clockwise360Degree(TimeFunction func)
   {
      super("CloseWiseDegree360("+func.toString()+")");
      this.func = func;
   }

   @Override
   public double getValue(double t)
   {
      return fromRadians(func.getValue(t));
   }

   public static double fromRadians(double rad)
   {
      // NaN is returned unchanged.
      if (!Double.isNaN(rad))
      {
         double deg = Math.toDegrees(-rad);
         // Negating turns counter-clockwise radians into clockwise degrees. For example, π/2 gives
         // -90, which wraps to 270. One wrap covers inputs in (-2π, 2π].
         if (deg < 0) deg += 360;
         return deg;
      } else
         return rad;

   }
}
