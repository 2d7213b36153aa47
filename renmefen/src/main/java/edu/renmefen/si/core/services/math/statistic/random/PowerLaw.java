/*
 * Produces values by raising a nonzero draw from the wrapped RandomGenerator to the power alpha.
 * For positive alpha and draws in (0,1], results stay in (0,1], and a larger alpha pushes them
 * toward 0.
 */
package edu.renmefen.si.core.services.math.statistic.random;

import edu.renmefen.si.core.definition.RandomGenerator;

// --------------------------------------------------------------------------------------------------------
/**
 * indexed by positive power of x
 */
public class PowerLaw implements RandomDistribution
{
   // --------------------------------------------------------------------------------------------------------
   double           alpha;

   private RandomGenerator random;

   // --------------------------------------------------------------------------------------------------------
   /**
    * Constructor
    * 
    * @param              alpha   -alpha * mean ^ ( -alpha - 1 ) * x ^ ( alpha - 1 ) ; multiply by -alpha * mean ^ (
    *                     -alpha - 1 )
    * @param random
    */
   public PowerLaw( RandomGenerator random, double alpha )
   {
      this.random = random;
      this.alpha = alpha;
   }

   // --------------------------------------------------------------------------------------------------------
   @Override
   public double next()
   {
      double dum;

      // Zero is redrawn, so pow never receives 0; that would give 0 for positive alpha and
      // infinity for negative alpha.
      do
         dum = random.nextDouble();
      while ( dum == 0.0 );

      // With alpha 2, a draw of 0.25 gives 0.0625; with alpha 0.5 the same draw gives 0.5.
      return Math.pow( dum, alpha );
   }
}
