/*
 * Picks a random constant of an enum type by scaling a draw from a RandomDistribution by the
 * number of constants and using the truncated result as an index. An instance fetches the
 * constants once in its constructor and reuses them on each next(). The static generate fetches
 * them again on every call.
 */
package edu.renmefen.si.core.services.math.statistic.random;

// --------------------------------------------------------------------------------------------------------
public class EnumGenerator<E extends Enum<E>>
{
   // --------------------------------------------------------------------------------------------------------
   private RandomDistribution ran;

   private int                nState;

   private Class<E>           cls;

   private E[]                list;

   // --------------------------------------------------------------------------------------------------------
   /**
    * @param ran
    */
   public EnumGenerator( RandomDistribution ran, Class<E> cls )
   {
      this.ran = ran;
      this.cls = cls;
      // getEnumConstants returns the constants in declaration order, so index 0 is the first
      // declared constant; nState fixes the count that next() uses.
      list = cls.getEnumConstants();
      nState = list.length;
   }

   // --------------------------------------------------------------------------------------------------------
   /**
    * @return
    */
   public int getNState()
   {
      return nState;
   }

   // --------------------------------------------------------------------------------------------------------
   /**
    * @return
    */
   public RandomDistribution getDistribution()
   {
      return ran;
   }

   // --------------------------------------------------------------------------------------------------------
   /**
    * @return
    */
   public Class<E> getEnum()
   {
      return cls;
   }

   // --------------------------------------------------------------------------------------------------------
   /**
    * @return
    */
   public E next()
   {
      // With three constants and a draw of 0.7, 2.1 truncates to index 2, the third constant. An
      // enum with no constants gives an empty array, and any index fails.
      return list[( int ) ( ran.next() * nState )];
   }

   // --------------------------------------------------------------------------------------------------------
   /**
    * @param              <E>
    *
    * @param ran
    * @param cls
    * @return
    */
   @SuppressWarnings( "boxing" )
   public static <E extends Enum<E>> E generate( RandomDistribution ran, Class<E> cls )
   {
      E[] list = cls.getEnumConstants();
      // The same mapping as next(), without the cached array or count.
      return list[( int ) ( ran.next() * list.length )];
   }
}
