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
 * Uses the same chaining as SegmentsEphemeris but keeps no per-call fields. Each call rebuilds the
 * chain and writes only into the caller's state.
 */
public class ThreadSafeSegmentsEphemeris extends BodyStateFunctionBase {

    private EphemerisPool pool;

    public ThreadSafeSegmentsEphemeris(EphemerisID center,
                                       EphemerisID target,
                                       String source, EphemerisPool pool) {
        super(center, target, EME2000.ID, source);
        this.pool = pool;

        // Coverage is the overlap of center and target coverage. For example, center [0,50] and
        // target [10,80] give [10,50].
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
     * This method is final because the constructor calls it, so a subclass cannot replace it.
     */
    public final TWindow findCoverage(EphemerisID id) {
        // If no segment matches, the result is start MAX_VALUE after stop -MAX_VALUE.
        double tstart = Double.MAX_VALUE;
        double tend = -Double.MAX_VALUE;
        for (int i = 0; i < pool.size(); i++) {
            SimpleBodyStateFunction eph = pool.get(i);
            if (id.name().equals(eph.getCenterID().name())
                    || id.name().equals(eph.getTargetID().name())) {
                TWindow twindow = eph.getTWindow();
                if (twindow.getStartTime() < tstart) {
                    tstart = twindow.getStartTime();
                }
                if (twindow.getStopTime() > tend) {
                    tend = twindow.getStopTime();
                }
            }
        }
        return new TWindow(tstart, tend);
    }

    private int findSegment(EphemerisID target, double t)
            throws SearchException {
        // When several segments for the same target cover t, the later pool entry wins.
        for (int i = pool.size() - 1; i >= 0; i--) {
            SimpleBodyStateFunction seg = pool.get(i);
            if (seg.getTWindow().contains(t)
                    && seg.getTargetID().name().equals(target.name())) {
                return i;
            }
        }
        throw new SearchException("Unable to find segment connecting to "
                + target + " for " + new UTC(t));
    }

    //linkIndex keeps track of the indexes of the segments
    //linking the target to the center.  If we find this when a segment
    //connects to the center, return the index that we are currently at.
    private int findCommonNode(IntegerVector linkIndex, EphemerisID center) {
        for (int i = 0; i < linkIndex.size(); i++) {
            if (pool.get(linkIndex.get(i)).getCenterID()
                            .name().equals(center.name())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns BodyState for the particular center,target pair by finding a connecting
     * vector by traversing up the segment links to find a common node.
     * @param t time
     * @param state body state to fill in
     * @return the filled body state
     * @throws SearchException if a connecting segment cannot be found
     */
    private BodyState findLinks(double t, BodyState state)
            throws SearchException {

        IntegerVector links = new IntegerVector();
        int i;
        try {
            // Only a failure for the target is rewrapped here. Failures further up the chain
            // propagate as findSegment throws them.
            links.add(i = findSegment(target, t));
        } catch (Exception er) {
            throw new SearchException("Error finding target", er);
        }
        SimpleBodyStateFunction eph = pool.get(i); 
        //stop at the solar system barycenter or the center
        while (!eph.getCenterID().equals(SolarSystemBaryCenter.ID) &&          
                !eph.getCenterID().name().equals(center.name())) {
            links.add(i = findSegment(eph.getCenterID(), t));
            eph = pool.get(i);
        }
       
        VectorEphemeris v = new VectorEphemeris(center, target, getFrameID());
        // The state is zeroed first because segment states are then added into it and subtracted
        // from it.
        state.position.set(0,0,0);
        state.velocity.set(0,0,0);
        
        if (eph.getCenterID().name().equals(center.name())) {
        	
            for (int j = 0; j < links.size(); j++) {
                v.add(pool.get(links.get(j)));
                // Each link along the target chain is added, so the total spans from the center up
                // to the target.
                state.add(pool.get(links.get(j)).getBodyState(t));            
            }
        } else {
            //The center is on a different branch from the target
            i = findSegment(center, t);
            eph = pool.get(i);
            //find the common node between the target chain and the center
            int j = findCommonNode(links, eph.getCenterID());
            while (j < 0) {
                // Segments on the center's branch are subtracted until that branch reaches a
                // center already in the target chain.
                state.subtract(pool.get(i).getBodyState(t));
                i = findSegment(eph.getCenterID(), t);
                eph = pool.get(i);
                j = findCommonNode(links, eph.getCenterID());
            }
            state.subtract(pool.get(i).getBodyState(t));
            //We found the shared node between target and center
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
			return findLinks(et, state);
		} catch (SearchException e) {
			// Search failures are rethrown unchecked because getBodyState declares no checked
			// exception.
			throw new RuntimeException("Fatal error in finding ephemeris segments", e);
		}                            
    }
}
