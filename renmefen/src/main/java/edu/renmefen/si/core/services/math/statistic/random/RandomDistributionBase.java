/*
 * Gives distributions a name through StringID and adds nextInt, which maps this distribution's
 * next() onto integer states; subclasses supply next().
 */
package edu.renmefen.si.core.services.math.statistic.random;

import edu.renmefen.si.core.definition.StringID;

// --------------------------------------------------------------------------------------------------------
/**
 * Common code ; basically implementing a Nameable interface
 */
abstract public class RandomDistributionBase extends StringID implements RandomDistribution
{
   // -------------------------------------------------------------------------------------------------------
   /**
    * @param name
    */
   protected RandomDistributionBase( String name )
   {
      super( name );
   }

   // -------------------------------------------------------------------------------------------------------
   /**
    * Unnamed
    */
   protected RandomDistributionBase()
   {
      super();
   }

   // -------------------------------------------------------------------------------------------------------
   public int nextInt( int nState ) // [0,n)
   {
      // Truncates next() scaled by nState: a draw of 0.99 with nState 10 gives 9.9, so 9.
      return ( int ) ( next() * nState );
   }

}
