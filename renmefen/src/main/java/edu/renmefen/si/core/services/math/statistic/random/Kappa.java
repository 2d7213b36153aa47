/*
 * Produces heavy-tailed values by raising a nonzero draw from the wrapped RandomGenerator to the
 * power -k. For draws in (0,1] and k >= 0, every result is at least 1.
 */
package edu.renmefen.si.core.services.math.statistic.random;

import edu.renmefen.si.core.definition.RandomGenerator;

// --------------------------------------------------------------------------------------------------------
/**
 * 0 <= kappa
 */
public class Kappa implements RandomDistribution
{
   // --------------------------------------------------------------------------------------------------------
   double           k;

   private RandomGenerator random;

   // --------------------------------------------------------------------------------------------------------
   /**
    * Constructor
    * 
    * @param              k 0 <= kappa ; -mean^( -alpha ) ; P(x) ~ x^( -alpha ) ; alpha = 1 + 1 / kappa
    * @param random
    */
   public Kappa( RandomGenerator random, double k )
   {
      this.random = random;
      this.k = k;
   }

   // --------------------------------------------------------------------------------------------------------
   @Override
   public double next()
   {
      double dum;

      // Zero is redrawn because pow(0, -k) is infinite for any positive k.
      do
         dum = random.nextDouble();
      while ( dum == 0.0 );

      // With k 0.5, a draw of 0.25 gives 2, while a k of 0 gives 1 for every draw.
      return Math.pow( dum, -k );
   }
}
