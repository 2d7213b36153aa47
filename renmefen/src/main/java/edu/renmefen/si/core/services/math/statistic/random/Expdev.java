/*
 * Produces non-negative values shaped like an exponential deviate by taking the negative log of a
 * nonzero draw from the wrapped RandomGenerator.
 */
package edu.renmefen.si.core.services.math.statistic.random;

import edu.renmefen.si.core.definition.RandomGenerator;

// --------------------------------------------------------------------------------------------------------
/**
 * Exponential deviate, after Numerical Recipes in C
 */
public class Expdev implements RandomDistribution
{
   // ----------------------------------------------------------------------------------------------------------
   RandomGenerator random;

   // ----------------------------------------------------------------------------------------------------------
   /**
    * @param random
    */
   public Expdev( RandomGenerator random )
   {
      this.random = random;
   }

   // ----------------------------------------------------------------------------------------------------------
   @Override
   public double next()
   {
      double dum;

      // A zero draw is redrawn because log(0) is negative infinity, so the draws used lie in
      // (0,1].
      do
         dum = random.nextDouble();
      while ( dum == 0.0 );

      // A draw of 0.5 gives about 0.693, and draws near 1 give values near 0.
      return -Math.log( dum );
   }
}
