/*
 * Gives the state of a target body relative to a center by chaining segments from a pool of simple
 * body state functions in the EME2000 frame. The constructor copies the pool into an array and
 * sets the coverage window to the overlap of the center's and the target's coverage. getBodyState
 * hands off to findLinks, which uses findSegment to walk from the target toward the center. If
 * that walk stops at the solar system barycenter instead, findLinks walks the center's chain until
 * it meets a node of the target chain, subtracting those states.
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.definition.frames.SolarSystemBaryCenter;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.collection.IntegerVector;

public class ThreadSafeSegmentsEphemeris2 extends BodyStateFunctionBase
   {
   /**
    * Pool order matters, because findSegment scans from the last entry to the first.
    */
   private SimpleBodyStateFunction[] pool;
   

   public ThreadSafeSegmentsEphemeris2 (EphemerisID center, EphemerisID target, String source, EphemerisPool pool)
      {
      super (center, target, EME2000.ID, source);
      // pack has to run before findCoverage, since findCoverage scans this array.
      this.pool = pack(pool);
      // If the center's coverage is [0,100] and the target's is [50,200], the window becomes
      // [50,100].
      TWindow sourceCoverage = findCoverage (center);
      TWindow twindow = findCoverage (target);
      if (sourceCoverage.getStartTime() > twindow.getStartTime())
         twindow.setLow (sourceCoverage.getStartTime());   
      if (sourceCoverage.getStopTime()  < twindow.getStopTime())
         twindow.setHigh(sourceCoverage.getStopTime());   
      super.setTWindow (twindow);
      
      }
   
   
   /**
    * Pack the EphemerisPool as an array.
    */
   private SimpleBodyStateFunction[] pack (EphemerisPool sourcePool)
      {
      int n = sourcePool.size();
      pool = new SimpleBodyStateFunction [n];
      for (int i=0; i<n; i++)
         pool[i] =  sourcePool.get(i);
      return pool;
      }
      
      
   public final TWindow findCoverage (EphemerisID id)
      {
      // The extremes start inverted so that any matching segment replaces them; with no match the
      // window's start stays above its stop.
      double tstart = Double.MAX_VALUE;
      double tend = -Double.MAX_VALUE;
      for (int i=0; i<pool.length; i++)
         {
         SimpleBodyStateFunction eph = pool[i];
         // A segment counts for a body whether that body is the segment's center or its target,
         // matched by name.
         if ((id.name().equals(eph.getCenterID().name())) || 
             (id.name().equals(eph.getTargetID().name())))
            {
            TWindow twindow = eph.getTWindow();
            if (twindow.getStartTime() < tstart) tstart = twindow.getStartTime();
            if (twindow.getStopTime()  > tend) tend = twindow.getStopTime();
            }
         }
      return new TWindow (tstart, tend);
      } 


   
   private int findSegment (EphemerisID target, double t) throws SearchException
      {
      // Scanning backward means that when two segments for the same target both contain t, the
      // later one in the pool wins.
      for (int i=pool.length-1; i>=0; i--)
         {
         SimpleBodyStateFunction seg = pool[i];
         if ((seg.getTWindow().contains(t)) && (seg.getTargetID().name().equals(target.name())))
            return i;
         }
      throw new SearchException ("Unable to find segment connecting to " + target + " for " + new UTC(t));
      }

   
   /**
    * Returns the position within linkIndex, not the pool index, of the first link whose center
    * matches; findLinks uses it as the last link to add.
    */
   private int findCommonNode (IntegerVector linkIndex, EphemerisID center)
      {
      for (int i=0; i<linkIndex.size(); i++)
         {
         if (pool[linkIndex.get(i)].getCenterID().name().equals(center.name()))
            return i;
         }
      return -1;
      }


   
   public SimpleBodyStateFunction getSegement (EphemerisID target, double t) throws SearchException
      {
      return pool[findSegment (target,t)];
      }
   
      
   
   /**
    * Chains segments from the target up to the center (or the solar system barycenter);
    * if the center is not reached, the center's chain is subtracted down to the common node.
    */
   private BodyState findLinks (double t, BodyState state) throws SearchException
      { 
      // links holds pool indices from the target upward, and the loop stops at a segment centered
      // on the barycenter or on the requested center.
      IntegerVector links = new IntegerVector();
      int i;
      try { links.add(i = findSegment (target, t)); }
      catch (Exception er) { throw new SearchException ("Error finding target", er); }
      SimpleBodyStateFunction eph =  pool[i];
      while ((eph.getCenterID().equals(SolarSystemBaryCenter.ID) == false) && 
             (eph.getCenterID().name().equals(center.name()) == false))
         {
         links.add(i = findSegment (eph.getCenterID(), t));
         eph = pool[i];
         }

      VectorEphemeris v = new VectorEphemeris (center, target, getFrameID());
         
      // Zeroed because every later step adds or subtracts into this state.
      state.position.set (0,0,0);
      state.velocity.set (0,0,0);


      // Direct case: for target Moon and center EMB, the chain [Moon/EMB] already ends at the
      // center, so the link states are simply summed.
      if (eph.getCenterID().name().equals(center.name()))
         {
         for (int j=0; j<links.size(); j++)
            {
            v.add (pool[links.get(j)]);
            state.add (pool[links.get(j)].getBodyState (t));
            }
         }
      else
         {
         // With pool Moon/EMB, EMB/SSB and Sun/SSB, target Moon and center Sun: the chain ends at
         // SSB, Sun/SSB is found, and its center SSB matches link 1.
         i = findSegment (center, t);
         eph = pool[i];
         int j = findCommonNode (links, eph.getCenterID());
         // Until the center's chain reaches a body on the target chain, each center-side segment
         // is subtracted and the walk moves one step up.
         while (j < 0)
            {
            state.subtract (pool[i].getBodyState(t));
            i = findSegment (eph.getCenterID(), t);
            eph = pool[i];
            j = findCommonNode (links, eph.getCenterID());
            }
         state.subtract (pool[i].getBodyState(t));
         // Only links up to the common node are added, so the parts above it, which would cancel,
         // are skipped; in the example that gives Moon/EMB + EMB/SSB − Sun/SSB.
         for (int k=0; k<=j; k++)
            {
            v.add (pool[links.get(k)]);
            state.add (pool[links.get(k)].getBodyState (t));
            }
         }


    return state;
    }

    
   
   /**
    * A failed segment search becomes an unchecked exception, so an et outside any chain's coverage
    * fails at the call.
    */
   public BodyState getBodyState (double et, BodyState state)
      {
      try {  return findLinks (et, state); }
      catch (SearchException e) { throw new RuntimeException ("Fatal error in finding ephemeris segments", e); } 
      }
   
   }
