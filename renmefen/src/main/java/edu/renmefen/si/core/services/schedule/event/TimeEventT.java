/*
 * Pairs a payload of any type with a time, so arbitrary values can be placed on a time line and
 * ordered by getT0.
 */
package edu.renmefen.si.core.services.schedule.event;

// --------------------------------------------------------------------------------------------------------
/**
 * TimeEvent is an event that takes place at a single time
 */

public class TimeEventT<T> implements TimeEvent
{
   // ---------------------------------------------------------------------------------------------------------
   private double t;

   private T      event;

   // ---------------------------------------------------------------------------------------------------------
   /**
    * @param t
    * @param evt
    */
   public TimeEventT( double t, T evt )
   {
      this.t = t;
      this.event = evt;
   }

   // ---------------------------------------------------------------------------------------------------------
   @Override
   public double getT0()
   {
      return t;
   }

   // ---------------------------------------------------------------------------------------------------------
   public void setT0( double t0 )
   {
      // Changing the time does not move an event already held in a TimeLine, because its position
      // was fixed when it was inserted; that line's sort() reorders it.
      t = t0;
   }

   // --------------------------------------------------------------------------------------
   public T getVal()
   {
      return event;
   }
}
