package edu.renmefen.si.core.services.math.statistic.random;

// --------------------------------------------------------------------------------------------------------
/**
 * Descibe a random value's distribution ; when paired with a random number generator it is a generator
 */
public interface RandomDistribution
{
   // --------------------------------------------------------------------------------------------------------
   /**
    * Return the next random value
    *
    * @return 0 <= d < 1
    */
   public double next();
}
