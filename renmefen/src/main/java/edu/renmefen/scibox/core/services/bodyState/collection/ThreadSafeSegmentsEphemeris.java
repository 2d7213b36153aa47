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

/**
 * ThreadSafeSegmentsEphemeris is a collection of simple ephemeris segments between a center and a
 * target known at a particular time. The ephemeris time span covers the constraints of
 * the source ephemerides. In constructing a compound ephemeris, ephemeris segments are
 * sought out from the source pool.
 */

public class ThreadSafeSegmentsEphemeris extends BodyStateFunctionBase {	

    /**
     * Holds no per-call fields; each request retraces the chain and accumulates into the caller's
     * buffer.
     */
    private EphemerisPool pool;
    
	public ThreadSafeSegmentsEphemeris(EphemerisID center, EphemerisID target, String source, EphemerisPool pool) {
        super(center, target, EME2000.ID, source);

        this.pool = pool;

        // Coverage is the overlap of the spans of all segments touching center and target.
        TWindow sourceCoverage = findCoverage(center);
        TWindow twindow = findCoverage(target);
        
        if (sourceCoverage.getStartTime() > twindow.getStartTime()) {
        	twindow.setLow(sourceCoverage.getStartTime());
        }

        if (sourceCoverage.getStopTime() < twindow.getStopTime()) {
        	twindow.setHigh(sourceCoverage.getStopTime());
        }
        
        super.setTWindow(twindow);
    }
    
    /**
     * @param id EphemerisID to find the coverage for
     * @return TWindow computed range for the specified id
     */
    public final TWindow findCoverage(EphemerisID id) {
        double tstart = Double.MAX_VALUE;
        double tend = -Double.MAX_VALUE;
        
        for (int i = 0; i < pool.size(); i++) {
            SimpleBodyStateFunction eph = pool.get(i);
            if (id.name().equals(eph.getCenterID().name()) || id.name().equals(eph.getTargetID().name())) {
                TWindow twindow = eph.getTWindow();
                if (twindow.getStartTime() < tstart)
                    tstart = twindow.getStartTime();
                if (twindow.getStopTime() > tend)
                    tend = twindow.getStopTime();
            }
        }
        
        return new TWindow(tstart, tend);
    }
    
	/**
	 * Finds the ephemeris connecting to the target at the specified time
	 * @param target EphemerisID of the target
	 * @param t double J2000 time specified
	 * @return index of the segment in the pool
	 * @throws SearchException no segment found
	 */
	private int findSegment(EphemerisID target, double t) throws SearchException {
        // Later-added segments take precedence over earlier ones covering the same time.
        for (int i = pool.size()-1; i >= 0; i--) {        // reverse order search
            SimpleBodyStateFunction seg = pool.get(i);
            if (seg.getTWindow().contains(t) && seg.getTargetID().name().equals(target.name()))
                return i;
        } 
        throw new SearchException("Unable to find segment connecting to " + target + " for " + new UTC(t));
	}
	
	private int findCommonNode(IntegerVector linkIndex, EphemerisID center) {
        for (int i = 0; i < linkIndex.size(); i++) {
            // Compared by name, and returns a position within linkIndex.
            if (pool.get(linkIndex.get(i)).getCenterID().name().equals(center.name()))
                return i;
        }
        return -1;
	}
	
    private BodyState findLinks(double t, BodyState state) throws SearchException {
        IntegerVector links = new IntegerVector();
        int i;
        
        // Find links from target to center
        SimpleBodyStateFunction eph;
 
        try {
            // Only the first lookup is wrapped; later lookup failures propagate directly.
            links.add(i = findSegment(target, t));
        }
        catch (Exception er) {
            throw new SearchException("Error finding target", er); 
        }
        
        eph = pool.get(i); 
        // Climbs from the target until reaching the requested center or the barycenter.
        while (!eph.getCenterID().equals(SolarSystemBaryCenter.ID) && !eph.getCenterID().name().equals(center.name())) {
            links.add(i = findSegment(eph.getCenterID(), t));
            eph = pool.get(i);
        }
        
        VectorEphemeris v = new VectorEphemeris(center, target, getFrameID());

        // Results are summed into the caller's state, so it must start at zero or prior contents
        // would be added in.
        state.position.set(0.0,0.0,0.0);
        state.velocity.set(0.0,0.0,0.0);
        
        // Direct path: the target-chain states summed give the target relative to the center.
        if (eph.getCenterID().name().equals(center.name())) {
            for (int j = 0; j < links.size(); j++) {
                v.add(pool.get(links.get(j)));
                state.add(pool.get(links.get(j)).getBodyState(t));
            }
        } else { 
            i = findSegment(center, t);
            eph = pool.get(i);
            
            // Trace the common node of links between the target and center
            int j = findCommonNode(links, eph.getCenterID());
            
            // Subtracts center-chain states until one segment's center appears in the target
            // chain; throws if the chains never meet.
            while (j < 0) {
            	state.subtract(pool.get(i).getBodyState(t));
                i = findSegment(eph.getCenterID(), t);
                eph = pool.get(i);
                j = findCommonNode(links, eph.getCenterID());
            }
            
            // Negate the links from center to common node
            state.subtract(pool.get(i).getBodyState(t));
            // Adds target-chain states 0..j. For [T wrt A, A wrt SSB] and C wrt SSB this gives -(C
            // wrt SSB) + (T wrt A) + (A wrt SSB).
            for (int k = 0; k <= j; k++) {
                v.add(pool.get(links.get(k)));
                state.add(pool.get(links.get(k)).getBodyState(t));
            }
        }

        return state;
    }
	
    @Override
    public BodyState getBodyState(double et, BodyState state) {
    	try {
    		// A failed search becomes unchecked because getBodyState declares no checked
    		// exception.
    		return findLinks(et, state);
    	} catch (SearchException e) {
    		throw new RuntimeException("Fatal error in finding ephemeris segments", e);
    	}
    }
}
