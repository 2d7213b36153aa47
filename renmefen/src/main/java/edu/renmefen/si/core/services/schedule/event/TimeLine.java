/*
 * Keeps a named list of time events in ascending time order. insert and add place each event
 * before the first one with a later time, found through findGTIndex of TimeLineBase, and addAll
 * repeats that for each element. append adds at the end without looking at times, and sort() then
 * restores order. Reads such as get, size, filter and toCollection go straight to the backing
 * VectorT.
 */
package edu.renmefen.si.core.services.schedule.event;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.collection.ListT;
import edu.renmefen.si.core.services.collection.VectorT;

import java.util.Collection;
import java.util.Collections;
import java.util.function.Predicate;

// --------------------------------------------------------------------------------------------------------
public class TimeLine<T extends TimeEvent> extends TimeLineBase<T> implements NamedID
{
   private String        name;

   // -------------------------------------------------------------------
   /**
    * @param name
    */
   public TimeLine( String name )
   {
      // name stays null after the unnamed constructor, and name() then returns null.
      this.name = name;
   }

   // -------------------------------------------------------------------
   /**
    * Unnamed
    */
   public TimeLine()
   {
   }

   /**
    * Field initialisers run before any constructor body, so list exists in both constructors even
    * though it is declared after them.
    */
   protected VectorT<T> list = new VectorT<>();

   // --------------------------------------------------------------------------------------
   @Override // override in subclasses
   public Collection<T> toCollection()
   {
      return list;
   }

   // -------------------------------------------------------------------
   /**
    * @param filter
    * @return
    */
   @Override
   public ListT<T> filter( Predicate<? super T> filter )
   {
      return list.filter( filter );
   }

   // -------------------------------------------------------------------
   /**
    * @param i index of item to be removed
    */
   public void remove( int i )
   {
      list.remove( i );
   }

   // -------------------------------------------------------------------
   /**
    * @param i
    * @return
    */
   @Override
   public T get( int i )
   {
      return list.get( i );
   }

   // -------------------------------------------------------------------
   /**
    * @return
    */
   @Override
   public int size()
   {
      return list.size();
   }

   // --------------------------------------------------------------------------------------
   @Override
   public String name()
   {
      return name;
   }

   // --------------------------------------------------------------------------------------
   public void insert( T event )
   {
      // With times 1, 3, 3, 5 and a new event at 3, findGTIndex gives 3, so the event goes after
      // both existing 3s and before 5. Events with equal times therefore keep their arrival order.
      int i = findGTIndex( event.getT0() );

      // -1 means no event is later, which includes an empty list, so the event goes at the end.
      if ( i < 0 )
         list.add( event );
      else
         list.insertElementAt( event, i );
   }

   // --------------------------------------------------------------------------------------
   public void add( T event )
   {
      // Same placement as insert, including the tie and end cases.
      int i = findGTIndex( event.getT0() );

      if ( i < 0 )
         list.add( event );
      else
         list.insertElementAt( event, i );
   }

   // --------------------------------------------------------------------------------------
   public void append( T event )
   {
      // Keeps ascending order only if the event is no earlier than the current last one.
      list.add( event );
   }

   // --------------------------------------------------------------------------------------
   public void remove( TimeEventT<T> event )
   {
      list.remove( event );
   }

   // --------------------------------------------------------------------------------------
   public void clear()
   {
      list.removeAllElements();
   }

   // --------------------------------------------------------------------------------------
   public void addAll( Collection<T> list )
   {
      // The parameter list shadows the field, so forEach walks the argument and each element is
      // placed by insert.
      list.forEach( e -> insert( e ) );
   }

   // --------------------------------------------------------------------------------------
   public void sort()
   {
      // ASCENDING orders by getT0, and Collections.sort is stable, so events with equal times keep
      // their relative order.
      Collections.sort( list, ASCENDING );
   }
}
