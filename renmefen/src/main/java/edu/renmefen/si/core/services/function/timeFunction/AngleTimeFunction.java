package edu.renmefen.si.core.services.function.timeFunction;

/**
 * Override getValue to return radian instead of degree.
 */
public interface AngleTimeFunction extends TimeFunction
{
   /**
    * A helper function to return the value in degrees.
    * 
    * @param t
    *           time in seconds past J2000
    * @return value in degree
    */
   public double degree(double t);


   // -----------------------------------------------------------------------------------------
   /** Negates the angle and wraps negative results into the range 0 to 2PI. */
   static AngleTimeFunction flip2PI(AngleTimeFunction func)
   {
      // Only one wrap is applied, so the result lies in [0, 2π) only for inputs in (-2π, 2π]. For
      // example, 0.5 becomes about 5.783. NaN passes through because NaN < 0 is false.
      return new AngleTimeFunctionBase()
      {
         @Override
         public double getValue(double x)
         {
            double v = -func.getValue(x);
            if (v < 0)
               v += 2 * Math.PI;
            return v;
         }
      };
   }
}
