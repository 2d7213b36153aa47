package edu.renmefen.si.core.services.schedule.event;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.ListT;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;

// --------------------------------------------------------------------------------------------------------
/**
 * an view specialized for TimeEventT of a TimeLine
 *
 * @param <T>
 */
public interface TimedElementListT<T extends TimeEvent> extends ListT<T>
{
   // --------------------------------------------------------------------------------------------------------
   /**
    * Low to high
    */
   static Comparator<TimeEvent> ASCENDING = new Comparator<TimeEvent>()
                                          {
                                             // --------------------------------------------------------------------------------------------------------
                                             /* (non-Javadoc)
                                              * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
                                              */
                                             @Override
                                             public int compare( TimeEvent o1, TimeEvent o2 )
                                             {
                                                // signum before the cast keeps small gaps: a
                                                // difference of 0.4 gives 1, where casting the raw
                                                // difference would give 0 and call the times equal.
                                                // A NaN difference casts to 0, so it compares equal.
                                                return ( int ) Math.signum( o1.getT0() - o2.getT0() );
                                             }
                                          };
   // --------------------------------------------------------------------------------------------------------
   /**
    * High to low
    */
   static Comparator<TimeEvent> DESCENDING = new Comparator<TimeEvent>()
                                           {
                                              // --------------------------------------------------------------------------------------------------------
                                              /* (non-Javadoc)
                                               * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
                                               */
                                              @SuppressWarnings( "boxing" )
                                              @Override
                                              public int compare( TimeEvent o1, TimeEvent o2 )
                                              {
                                                 // Operands swapped to order from latest to earliest,
                                                 // with the same tie and NaN behaviour.
                                                 return ( int ) Math.signum( o2.getT0() - o1.getT0() );
                                              }
                                           };

   // --------------------------------------------------------------------------------------------------------
   /**
    * @param i
    * @return
    */
   public double getT0( int i );

   // -------------------------------------------------------------------
   /**
    * Find the largest index such that list[i].getT0 < t0
    *
    * @param t0
    * @return array.Size > i >= 0; or -1 if none such exists
    */
   public int findLTIndex( double t0 );

   // -------------------------------------------------------------------
   /**
    * Find the largest i such that list[i].getT0 < t0
    *
    * @param t0
    * @return the found element or null if none such exists
    */
   public T findLT( double t0 );

   // -------------------------------------------------------------------
   /**
    * Find the largest i such that list[i].getT0 <= t0
    *
    * @param t0
    * @return array.size > i >= 0 ; or -1 if none such exists
    */
   public int findLEIndex( double t0 );

   // -------------------------------------------------------------------
   /**
    * Find the largest i such that list[i].getT0 <= t0;
    *
    * @param t0
    * @return the found element or null if none such exists
    */
   public T findLE( double t0 );

   // -------------------------------------------------------------------
   /**
    * Find the smallest i such that t0 < list[i].t0
    *
    * @param t0
    * @return array.Size > i >= 0; or -1 if none such exists
    */
   public int findGTIndex( double t0 );

   // -------------------------------------------------------------------
   /**
    * Find the smallest i such that t0 < list[i].t0
    *
    * @param t0
    * @return
    */
   public T findGT( double t0 );

   // -------------------------------------------------------------------
   /**
    * Find the smallest i such that (t0 <= list[i].t0)
    *
    * @param t0
    * @return array.size > i >= 0 ; or -1 if none such exists
    */
   public int findGEIndex( double t0 );

   // -------------------------------------------------------------------
   /**
    * Find the smallest i such that t0 <= list[i].t0
    *
    * @param t0
    * @return
    */
   public T findGE( double t0 );

   // -------------------------------------------------------------------
   /**
    * find elements i where twindow is contained by timeline [i].tw()
    *
    * @param twindow
    * @return
    */
   public ArrayRange findContainEQ( TWindow twindow );

   // -------------------------------------------------------------------
   /**
    * returns a list of element indexes that overlap the twindow such that
    * the twindow's gate intersects the element's gate
    *
    * @param twindow
    * @return
    */
   public ArrayRange findContainNE( TWindow twindow );

   // -------------------------------------------------------------------
   /**
    * @return
    */
   public double lastT0();

   // -------------------------------------------------------------------
   /**
    * @param filter
    * @return
    */
   public ListT<T> filter( Predicate<? super T> filter );

   /**
    * TimeLine returns its backing list here, so changes made through this collection are not
    * re-sorted.
    */
   public Collection<T> toCollection();

}
