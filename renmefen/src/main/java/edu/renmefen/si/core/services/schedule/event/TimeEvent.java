/*
 * Defines something that has a single time, read through getT0. Two shared comparators order such
 * events by that time, earliest first or latest first.
 */
package edu.renmefen.si.core.services.schedule.event;

import java.util.Comparator;

// --------------------------------------------------------------------------------------------------------
/**
 * TimeEvent is an event that takes place at a single time
 */

public interface TimeEvent
{
   /**
    * Compares with < and > rather than subtraction, so the result is exactly -1, 0 or 1. Equal
    * times compare as 0, and because every comparison with NaN is false, a NaN time also compares
    * equal to anything.
    */
   static Comparator<TimeEvent> ASCENDING = new Comparator<TimeEvent>()
                                          {
                                             @Override
                                             public int compare( TimeEvent o1, TimeEvent o2 )
                                             {
                                                if ( o1.getT0() < o2.getT0() )
                                                   return -1;
                                                if ( o1.getT0() > o2.getT0() )
                                                   return 1;
                                                return 0;
                                             }
                                          };

   /**
    * Mirrors ASCENDING with the signs swapped, so later times come first; ties and NaN again give
    * 0.
    */
   static Comparator<TimeEvent> DESCENDING = new Comparator<TimeEvent>()
                                           {
                                              @Override
                                              public int compare( TimeEvent o1, TimeEvent o2 )
                                              {
                                                 if ( o1.getT0() < o2.getT0() )
                                                    return 1;
                                                 if ( o1.getT0() > o2.getT0() )
                                                    return -1;
                                                 return 0;
                                              }
                                           };

   // ---------------------------------------------------------------------------------------------------------
   /**
    * @return time of the event
    */
   public double getT0();
}
