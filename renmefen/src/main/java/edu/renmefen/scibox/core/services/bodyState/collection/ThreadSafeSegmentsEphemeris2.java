/*
 * Computes the state of a target relative to a center by chaining segments from a pool. The
 * constructor copies the pool into an array and clips the target's coverage to the center's.
 * getBodyState hands off to findLinks. findLinks climbs from the target through each segment's
 * center until it reaches the center or the solar system barycenter. If it stops at the
 * barycenter, it climbs from the center instead until it meets a node of the target chain,
 * subtracting those states. Results are summed into the caller's BodyState, which is zeroed first.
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

/***
 * ThreadSafeSegmentsEphemeris2 chains ephemeris segments from a pool to obtain
 * the state of a target relative to a center at any time, t. The result is
 * accumulated into the BodyState supplied by the caller.
 *
 ***/

public class ThreadSafeSegmentsEphemeris2 extends BodyStateFunctionBase
{    
   
   
    private SimpleBodyStateFunction[] pool;

    public ThreadSafeSegmentsEphemeris2(EphemerisID center, EphemerisID target, String source, EphemerisPool pool) 
    {        
        super(center, target, EME2000.ID, source);
        // pack assigns this.pool itself as well as returning it, and it must run before
        // findCoverage, which reads the array.
        this.pool = pack(pool);
                
        // Example: target covered 0..100 and center 10..200 give a window of 10..100; an id that
        // no segment names yields the inverted window (Double.MAX_VALUE, -Double.MAX_VALUE).
        TWindow sourceCoverage = findCoverage(center);
        TWindow twindow = findCoverage(target);  // Clip the target's coverage to that of the center.
        if (sourceCoverage.getStartTime() > twindow.getStartTime())
            twindow.setLow(sourceCoverage.getStartTime());
        if (sourceCoverage.getStopTime() < twindow.getStopTime())
            twindow.setHigh(sourceCoverage.getStopTime());
        super.setTWindow(twindow);
    }

    private SimpleBodyStateFunction[] pack(EphemerisPool pool) {
        int n = pool.size();
        this.pool = new SimpleBodyStateFunction[n];
        for (int i = 0; i < n; i++)
            this.pool[i] = pool.get(i);
        return this.pool;
    }
    
    /**
     * Takes the union, by smallest start and largest stop, of the windows of every segment whose
     * center or target has the same name as id; names are compared, not ID objects.
     */
    public final TWindow findCoverage ( EphemerisID id )
    {
        double tstart = Double.MAX_VALUE;
        double tend   = -Double.MAX_VALUE;
        for ( int i = 0; i < pool.length; i++ )
            {
                SimpleBodyStateFunction eph = pool[i];
                if ( id.name().equals(eph.getCenterID().name()) || 
                     id.name().equals(eph.getTargetID().name()) ) 
                    {
                        TWindow twindow = eph.getTWindow();
                        if ( twindow.getStartTime() < tstart )
                            tstart = twindow.getStartTime();
                        if ( twindow.getStopTime()  > tend )
                            tend   = twindow.getStopTime();
                    }
            }
        return new TWindow ( tstart, tend );
    }
    
    
    /**
     * Scans from the last index down, so when several segments for the same target cover t, the
     * highest-indexed one is chosen.
     */
    private int findSegment ( EphemerisID target, double t ) throws SearchException
    {
        for ( int i = pool.length - 1; i >= 0; i-- )
            {
                SimpleBodyStateFunction seg = pool [ i ];
                if ( seg.getTWindow().contains(t) && 
                     seg.getTargetID().name().equals(target.name())) 
                    return i; 
            }
        throw new SearchException ( "Unable to find segment connecting to " + target + " for " + new UTC(t));
    }
    
    /**
     * Returns a position within linkIndex rather than a pool index, or -1; findLinks uses it as
     * the inclusive bound of the links it adds.
     */
    private int findCommonNode ( IntegerVector linkIndex, EphemerisID center )
    {
        for ( int i = 0; i < linkIndex.size(); i++ )
            {
                if ( pool [ linkIndex.get(i) ].getCenterID().name().equals ( center.name() ) )
                    return i;
            }
        return -1;
    }
    
    public SimpleBodyStateFunction getSegement ( EphemerisID target, double t ) throws SearchException
    {
        return pool [ findSegment(target, t)];
    }
    
    private BodyState findLinks ( double t, BodyState state  ) throws SearchException
    {
        IntegerVector links = new IntegerVector();
        int i;
        try {
            // Any failure here, not only SearchException, is rewrapped as SearchException.
            links.add(i = findSegment(target, t));
        } catch (Exception er ) {
            throw new SearchException("Error finding target", er);
        }
        
        SimpleBodyStateFunction eph;
        
        // Each step appends the segment whose target is the previous segment's center; the
        // barycenter test uses equals on the ID while the center test uses the name.
        for ( eph = pool[i]; 
              !eph.getCenterID().equals(SolarSystemBaryCenter.ID) && 
                  !eph.getCenterID().name().equals(center.name()); 
              eph = pool[i] )
            {
                links.add(i = findSegment(eph.getCenterID(), t));
            }
        
        VectorEphemeris v = new VectorEphemeris ( center, target, getFrameID());
        
        // Earlier contents of the caller's state are discarded; the result is built only from the
        // added and subtracted segment states.
        state.position.set( 0,0,0 );
        state.velocity.set( 0,0,0 );
        // Direct case: for example, target Moon with links [Moon→Earth] and center Earth gives
        // state = Moon relative to Earth.
        if ( eph.getCenterID().name().equals( center.name() ) )
            {
                for ( int j = 0; j < links.size(); j++ )
                    {
                        v.add ( pool [ links.get(j) ]);
                        state.add(pool[links.get(j)].getBodyState(t));
                    }
            } else {
                // Barycenter case: for example, links [Moon→Earth, Earth→SSB] and center Mars with
                // segment Mars→SSB give j = 1, so the loop is skipped and state = Moon→Earth +
                // Earth→SSB − Mars→SSB.
                i = findSegment ( center, t );
                eph = pool [ i ];
                int j = findCommonNode( links, eph.getCenterID() );
                while ( j < 0 )
                    {
                        state.subtract(pool[i].getBodyState(t));
                        i = findSegment ( eph.getCenterID(), t );
                        eph = pool [ i ]; 
                        j = findCommonNode( links, eph.getCenterID());
                    }
                state.subtract(pool[i].getBodyState(t));
                // k runs through j inclusive, so the link whose center is the common node is
                // counted.
                for ( int k = 0; k <= j; k++ )
                    {
                        v.add ( pool [ links.get(k) ]);
                        state.add(pool [ links.get(k)].getBodyState(t));
                    }
            }
        return state;
     
    }    
    
   
    /**
     * SearchException, including the rewrapped failure from the first lookup, surfaces as an
     * unchecked RuntimeException.
     */
    @Override
    public BodyState getBodyState(double et, BodyState state) 
    {
        try { 
            return findLinks(et,state);             
        } catch ( SearchException e ) {
            throw new RuntimeException ( "Fatal error in finding ephemeris segments", e);
        }
    }

}
