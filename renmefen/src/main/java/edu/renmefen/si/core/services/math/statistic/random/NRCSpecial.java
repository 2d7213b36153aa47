package edu.renmefen.si.core.services.math.statistic.random;

// --------------------------------------------------------------------------------------------------------
/**
 * Special functions, after Numerical Recipes in C
 */
public class NRCSpecial
{
   private static final double[] COF = { 76.18009172947146, -86.50532032941677, 24.01409824083091,
         -1.231739572450155, 0.1208650973866179e-2, -0.5395239384953e-5 };

   private NRCSpecial()
   {
   }

   // --------------------------------------------------------------------------------------------------------
   /**
    * ln(Gamma(xx)) for xx &gt; 0, by the Lanczos approximation
    *
    * @param xx argument
    * @return ln(Gamma(xx))
    */
   public static double gammln( double xx )
   {
      double x = xx;
      double y = xx;
      double tmp = x + 5.5;
      tmp -= ( x + 0.5 ) * Math.log( tmp );
      double ser = 1.000000000190015;
      for ( double c : COF )
         ser += c / ++y;
      return -tmp + Math.log( 2.5066282746310005 * ser / x );
   }
}
