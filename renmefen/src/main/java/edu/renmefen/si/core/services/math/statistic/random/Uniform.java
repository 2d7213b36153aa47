/*
 * Passes draws from the wrapped RandomGenerator straight through. It also offers two scaled forms:
 * one runs from a Range2D's low value across its delta, the other multiplies by a plain factor.
 */
package edu.renmefen.si.core.services.math.statistic.random;

import edu.renmefen.si.core.definition.RandomGenerator;
import edu.renmefen.si.core.definition.Range2D;

//--------------------------------------------------------------------------------------------------------
public class Uniform implements RandomDistribution
{
   // --------------------------------------------------------------------------------------------------------
   private RandomGenerator ran;
   
   // --------------------------------------------------------------------------------------------------------
    /**
    * @param random
    */
   public Uniform( RandomGenerator random )
   {
      ran = random;
   }

   // --------------------------------------------------------------------------------------------------------
   /**
    * @return 0 <= return < 1;
    */
   @Override
   public double next()
   {
      return ran.nextDouble();
   }

   // --------------------------------------------------------------------------------------------------------
   /**
    * @param range
    *
    * @return
    */
   public double next( Range2D range )
   {
      // The draw scales the delta and low then shifts it: with low 3, delta 10 and a draw of 0.5,
      // the result is 8.
      return ran.nextDouble() * range.getDelta() + range.getLow();
   }

   // --------------------------------------------------------------------------------------------------------
   /**
    * @param scale
    *
    * @return 0 <= return < scale;
    */
   public double next( double scale )
   {
      // A negative scale flips the interval, so results then lie in (scale, 0].
      return ran.nextDouble() * scale;
   }
}
