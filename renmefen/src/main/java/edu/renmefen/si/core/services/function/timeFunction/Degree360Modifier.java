package edu.renmefen.si.core.services.function.timeFunction;

/**
 * This class allow degree modification on time functions. e.g. function value in degree with range of 0 to 360.
 */
public class Degree360Modifier extends TimeFunctionBase implements Modifier
{
   TimeFunction func;

   public Degree360Modifier(TimeFunction func)
   {
      super("Degree360("+func.toString()+")");
      this.func = func;
   }

   @Override
   public double getValue(double t)
   {
      double v = func.getValue(t);
      if (!Double.isNaN(v))
      {
         double deg = Math.toDegrees(v);
         // One wrap maps radians in [-2π, 2π) into [0, 360). For example, -π/2 gives -90, which
         // wraps to 270.
         if (deg < 0) deg += 360;
         return deg;
      } else
         return v;
   }
}
