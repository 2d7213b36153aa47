/*
 * Specialises TimeLine to TimeEventT wrappers, so callers can add a bare payload with a time and
 * get back the wrapper holding that payload.
 */
package edu.renmefen.si.core.services.schedule.event;

import edu.renmefen.si.core.definition.NamedID;

// --------------------------------------------------------------------------------------------------------
public class TimeLineT<T> extends TimeLine<TimeEventT<T>> implements NamedID
{
   // -------------------------------------------------------------------
   /**
    * @param name
    */
   public TimeLineT( String name )
   {
      super( name );
   }

   // -------------------------------------------------------------------
   /**
    * Unnamed
    */
   public TimeLineT()
   {
   }

   // --------------------------------------------------------------------------------------
   @Override
   public TimeEventT<T> get( int i )
   {
      // Narrows the return type to TimeEventT, so getVal and setT0 are reachable without a cast.
      return list.get( i );
   }

   // --------------------------------------------------------------------------------------
   /**
    * @param time
    * @param data
    */
   public void add( double time, T data )
   {
      // Wraps time and data, then uses the ordered add, so the new event goes after any that share
      // its time.
      add( new TimeEventT<>( time, data ) );
   }
}
