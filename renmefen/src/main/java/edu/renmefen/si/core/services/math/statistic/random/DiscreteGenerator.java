/*
 * Turns a continuous draw into an integer state or a picked element. The value from a
 * RandomDistribution is multiplied by the number of states and truncated to an int. An instance
 * keeps the distribution and state count given at construction and applies this on each next().
 * The static generate methods take both on every call, and the Vector and array overloads pass the
 * collection size as the state count to choose an index.
 */
package edu.renmefen.si.core.services.math.statistic.random;

import java.util.Vector;

//----------------------------------------------------------------------------------------------------
/**
 * continuous distribution to discrete generator
 */
public class DiscreteGenerator
{
   // --------------------------------------------------------------------------------------------------
   private RandomDistribution    ran;

   private int                   nState;

   // --------------------------------------------------------------------------------------------------
   /**
    * @param ran
    * @param nState
    */
   public DiscreteGenerator( RandomDistribution ran, int nState )
   {
      this.ran = ran;
      this.nState = nState;
   }

   // --------------------------------------------------------------------------------------------------
   /**
    * @return
    */
   public int getNState()
   {
      return nState;
   }

   // --------------------------------------------------------------------------------------------------
   /**
    * @return
    */
   public RandomDistribution getDistribution()
   {
      return ran;
   }

   // --------------------------------------------------------------------------------------------------
   /**
    * @return
    */
   public int next()
   {
      // Truncation toward zero gives the state: with nState 4 and a draw of 0.73, 2.92 becomes 2.
      // Draws in [0,1) give states 0 to nState-1.
      return ( int ) ( ran.next() * nState );
   }

   // --------------------------------------------------------------------------------------------------
   /**
    * @param ran
    * @param nState
    * @return
    */
   public static int generate( RandomDistribution ran, int nState )
   {
      return ( int ) ( ran.next() * nState );
   }

   // --------------------------------------------------------------------------------------------------
   /**
    * @param              <T>
    *
    * @param ran
    * @param list
    * @return
    */
   public static <T> T generate( RandomDistribution ran, Vector<T> list )
   {
      // The list size is the state count, so an empty Vector yields index 0 and get throws.
      return list.get( generate( ran, list.size() ) );
   }

   // --------------------------------------------------------------------------------------------------
   /**
    * @param              <T>
    *
    * @param ran
    * @param list
    * @return
    */
   public static <T> T generate( RandomDistribution ran, T[] list )
   {
      // Same index rule as the Vector form; a zero-length array also fails on index 0.
      return list[generate( ran, list.length )];
   }

}
