package edu.renmefen.si.core.services.math.statistic.random;

import edu.renmefen.si.core.definition.RandomGenerator;

// --------------------------------------------------------------------------------------------------------
/**
 * Poisson deviate, after Numerical Recipes in C
 */
public class Poisson implements RandomDistribution
{
   private double                sq;
   private double                alxm;
   private double                g;
   private double                xm;
   /**
    * -1.0 marks the cached terms as not yet computed, so the first next() fills them.
    */
   private double                oldm = -1.0;
   private RandomGenerator       random;

   // --------------------------------------------------------------------------------------------------------
   /**
    * Constructor
    *
    * @param random
    * @param mean mean of the distribution
    */
   public Poisson( RandomGenerator random, double mean )
   {
      this.random = random;
      oldm = -1.0;
      xm = mean;

   }

   // --------------------------------------------------------------------------------------------------------
   @Override
   public double next()
   {
      double em;
      double t;
      double y;

      // Below 12 the direct method needs about mean + 1 draws; at 12 and above the rejection
      // method is used.
      if ( xm < 12.0 )
      // Use direct method
      {
         if ( xm != oldm )
         {
            oldm = xm;
            g = Math.exp( -xm ); // if xm has changed since the last call, recompute exponential
         }

         em = -1.0;
         t = 1.0;

         // Multiplies draws until the product falls to g or below; with mean 1 (g about 0.368),
         // draws 0.5 then 0.6 give products 0.5 and 0.3, returning 1.
         do
         {
            em += 1.0;
            t *= random.nextDouble();
         }
         while ( t > g );
      }
      else
      // Use rejection method
      {
         if ( xm != oldm )
         // If xm has changed since the last call,
         {
            oldm = xm;
            // reinitialize
            sq = Math.sqrt( 2.0 * xm );
            alxm = Math.log( xm );
            // xm is fixed after construction, so sq, alxm and g are computed on the first call
            // only.
            g = xm * alxm - NRCSpecial.gammln( xm + 1.0 );
            // values denoted SQRT( 2 * M ), LN( MEAN ), and LN( M! )
         }

         do
         {
            do
            // y is a deviate from a Lorentzian comparison function
            {
               y = Math.tan( Math.PI * random.nextDouble() );

               em = sq * y + xm; // em is y,* SQRT( 2 * MEAN ) is shifted to have mean xm
            }
            while ( em < 0.0 ); // Reject if in regime of zero probability

            em = Math.floor( em );
            // The trick for integer valued distributions, now with
            // a higher 9 / 10

            t = 0.9 * ( 1.0 + y * y ) * Math.exp( em * alxm - NRCSpecial.gammln( em + 1.0 ) - g );
            // comparison to match PDF, which is scaled >= 1 within interval of xm

         }
         while ( random.nextDouble() > t ); // Reject,accept
      }

      // A whole count >= 0 held in a double, not a value in [0, 1).
      return em;
   }
}
