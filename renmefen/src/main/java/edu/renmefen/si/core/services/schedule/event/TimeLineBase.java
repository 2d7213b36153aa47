package edu.renmefen.si.core.services.schedule.event;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TimeList;
import edu.renmefen.si.core.services.J2000.TimeListBase;
import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.ListBase;

// --------------------------------------------------------------------------------------------------------
/**
 * ToDo: make this an update list, or alternatively create a wrapper class that updates/caches the TimeList values
 */
abstract public class TimeLineBase<T extends TimeEvent> extends ListBase<T> implements TimedElementListT<T>
{
   /**
    * A live view over this list, so every search sees the current size and elements with nothing
    * cached to refresh; it reads them only on demand, so it may be built before a subclass's own
    * fields exist.
    */
   TimeList tList = new TimeListBase()
                  {
                     @Override
                     public int size()
                     {
                        return TimeLineBase.this.size();
                     }

                     @Override
                     public double getT0( int i )
                     {
                        // Calls get through this object, so a subclass's override is the one used.
                        return TimeLineBase.this.get( i ).getT0();
                     }
                  };

   // ----------------------------------------------------------------------------------------------------------
   /**
    * get the time of the i'th item
    *
    * @param i
    */
   @Override
   public double getT0( int i )
   {
      return get( i ).getT0();
   }

   // -------------------------------------------------------------------
   /**
    * Find the largest index such that list[i].getT0 < t0
    *
    * @return list.size > i >= 0; or -1 if none such exists
    */
   @Override
   public int findLTIndex( double t0 )
   {
      // By the rules above, with times 1, 3, 3, 7 and t0 = 3: LT gives 0, LE gives 2, GE gives 1,
      // GT gives 3; for t0 = 8, GE and GT give -1.
      return tList.findLTIndex( t0 );
   }

   // -------------------------------------------------------------------
   /**
    * @param i
    * @return
    */
   private T find( int i )
   {
      // Maps the -1 not-found result to null; any other index goes to get.
      return i >= 0 ? get( i ) : null;
   }

   // -------------------------------------------------------------------
   /**
    * Find the largest index such that list[i].getT0 < t0
    *
    * @return the found element or null if none such exists
    */
   @Override
   public T findLT( double t0 )
   {
      // null when no element is earlier than t0, including on an empty list.
      return find( tList.findLTIndex( t0 ) );
   }

   // -------------------------------------------------------------------
   /**
    * Find the largest index such that list[i].getT0 <= t0
    *
    * @return list.size > i >= 0; or -1 if none such exists
    */
   @Override
   public int findLEIndex( double t0 )
   {
      return tList.findLEIndex( t0 );
   }

   // -------------------------------------------------------------------
   /**
    * Find the largest index such that list[i].getT0 <= t0;
    *
    * @return the found element or null if none such exists
    */
   @Override
   public T findLE( double t0 )
   {
      return find( tList.findLEIndex( t0 ) );
   }

   // -------------------------------------------------------------------
   /**
    * Find the smallest i such that t0 < list[i].t0
    *
    * @return list.size > i >= 0 ; or -1 if none such exists
    */
   @Override
   public int findGTIndex( double t0 )
   {
      return tList.findGTIndex( t0 );
   }

   // -------------------------------------------------------------------
   /**
    * Find the smallest i such that t0 < list[i].t0
    *
    * @param t0
    * @return the found element or null if none such exists
    */
   @Override
   public T findGT( double t0 )
   {
      return find( tList.findGTIndex( t0 ) );
   }

   // -------------------------------------------------------------------
   /**
    * Find the smallest i such that t0 <= list[i].t0
    *
    * @param t0
    * @return list.size > i >= 0 ; or -1 if none such exists
    */
   @Override
   public int findGEIndex( double t0 )
   {
      return tList.findGEIndex( t0 );
   }

   // -------------------------------------------------------------------
   /**
    * Find the smallest i such that (t0 <= list[i].t0)
    *
    * @param t0
    * @return the found element or null if none such exists
    */
   @Override
   public T findGE( double t0 )
   {
      return find( tList.findGEIndex( t0 ) );
   }

   // -------------------------------------------------------------------
   /**
    * find elements i where twindow is contained by timeline [i].tw()
    *
    * @param twindow
    * @return
    */
   @Override
   public ArrayRange findContainEQ( TWindow twindow )
   {
      return tList.findContainEQ( twindow );
   }

   // -------------------------------------------------------------------
   /**
    * find the index range =i such that the i'th element contains the twindow's time
    *
    * @param twindow
    * @return
    */
   @Override
   public ArrayRange findContainNE( TWindow twindow )
   {
      return tList.findContainNE( twindow );
   }

   // -------------------------------------------------------------------
   /**
    * @return
    */
   @Override
   public double lastT0()
   {
      return tList.lastT0();
   }

}
