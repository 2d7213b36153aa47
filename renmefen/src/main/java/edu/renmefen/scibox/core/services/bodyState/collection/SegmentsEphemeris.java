package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.definition.frames.SolarSystemBaryCenter;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.collection.IntegerVector;

/**
 * SegmentsEphemeris is a collection of simple ephemeris segments between a center and a
 * target known at a particular time. The ephemeris time span covers the constraints of
 * the source ephemerides. In constructing a compound ephemeris, ephemeris segments are
 * sought out from the source pool.
 */

public class SegmentsEphemeris extends BodyStateFunctionBase {	

    private EphemerisPool pool;
    private double tprev;
    /**
     * tprev and buf cache the last result; veph is the cached chain and segTWindow the span it was
     * built for.
     */
    private BodyState buf;
    VectorEphemeris veph;
    TWindow segTWindow;

	public SegmentsEphemeris(EphemerisID center, EphemerisID target, String source, EphemerisPool pool) {

        super(center, target, EME2000.ID, source);
		
        this.pool = pool;

        // Each coverage is the span from the earliest start to the latest stop of any segment
        // touching that ID. The result is narrowed to the overlap of center and target.
        TWindow sourceCoverage = findCoverage(center);
        TWindow twindow = findCoverage(target);
        
        if (sourceCoverage.getStartTime() > twindow.getStartTime()) {
        	twindow.setLow(sourceCoverage.getStartTime());
        }

        if (sourceCoverage.getStopTime() < twindow.getStopTime()) {
        	twindow.setHigh(sourceCoverage.getStopTime());
        }
        
        // Empty window so that the first request triggers a segment search
        segTWindow = new TWindow(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);        
        
        super.setTWindow(twindow);
        
        tprev = Double.NEGATIVE_INFINITY;
        buf = new BodyState();
    }
    
    /**
     * @param id EphemerisID to find the coverage for
     * @return TWindow computed range for the specified id
     */
    public TWindow findCoverage(EphemerisID id) {
        // Start inverted so the first matching segment sets both ends. If no segment touches the
        // ID, the window stays MAX to -MAX.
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
	 * @throws ExecuteException no segment found
	 */
	private int findSegment(EphemerisID target, double t) throws ExecuteException {
        // Searching from the end lets later-added segments take precedence over earlier ones
        // covering the same time.
        for (int i = pool.size()-1; i >= 0; i--) {        // reverse order search
            SimpleBodyStateFunction seg = pool.get(i);
            if (seg.getTWindow().contains(t) && seg.getTargetID().name().equals(target.name()))
                return i;
        } 
        throw new ExecuteException("Unable to find segment connecting to " + target + " for " + new UTC(t));
	}
	
	/**
	 * Returns a position within linkIndex, not a pool index. Centers are compared with equals, not
	 * by name.
	 */
	private int findCommonNode(IntegerVector linkIndex, EphemerisID center) {
        for (int i = 0; i < linkIndex.size(); i++) {
            if (pool.get(linkIndex.get(i)).getCenterID().equals(center))
                return i;
        }
        return -1;
	}
	
    private VectorEphemeris findLinks(double t) throws ExecuteException {
        IntegerVector links = new IntegerVector();
        int i;
        
        // Find links from target to center
        SimpleBodyStateFunction eph;
 
        try {
            // Only the first lookup is wrapped with context; later lookup failures propagate as
            // thrown.
            links.add(i = findSegment(target, t));
        }
        catch (Exception er) {
            throw new ExecuteException("Error finding target", er); 
        }
        
        eph = pool.get(i); 
        // Climbs from the target until reaching the requested center or the solar system
        // barycenter.
        while (!eph.getCenterID().equals(SolarSystemBaryCenter.ID) && !eph.getCenterID().name().equals(center.name())) {
            links.add(i = findSegment(eph.getCenterID(), t));
            eph = pool.get(i);
        }
        
        VectorEphemeris v = new VectorEphemeris(center, target, getFrameID());
        
        if (eph.getCenterID().name().equals(center.name())) {
            for (int j = 0; j < links.size(); j++)
                v.add(pool.get(links.get(j)));
        } else { 
            // Climbs from the center, negating, until it meets the target chain. For example, with
            // target chain [T wrt A, A wrt SSB] and C wrt SSB, j=1 gives -(C wrt SSB) + (T wrt A)
            // + (A wrt SSB).
            i = findSegment(center, t);
            eph = pool.get(i);
            
            // Trace the common node of links between the target and center
            int j = findCommonNode(links, eph.getCenterID());
            
            // If the center chain never meets the target chain, findSegment eventually throws.
            while (j < 0) {
                v.add(new NegateEphemeris(pool.get(i)));
                i = findSegment(eph.getCenterID(), t);
                eph = pool.get(i);
                j = findCommonNode(links, eph.getCenterID());
            }
            
            // Negate the links from center to common node
            v.add(new NegateEphemeris(pool.get(i)));
            for (int k = 0; k <= j; k++)
                v.add(pool.get(links.get(k)));
        }
        return v;
    }
	
    @Override
    public BodyState getBodyState(double et, BodyState state) {
        // A repeated request for the same time reuses buf without evaluating again.
        if (tprev != et) { 
        	// The chain is rebuilt only when et falls outside the window reported by the cached
        	// chain.
        	if (!segTWindow.contains(et)) {
	            try {
	                veph = findLinks(et);
	                segTWindow = veph.getTWindow();
	            } catch (ExecuteException e) {
	                throw new RuntimeException("Error find body state segments", e);
	            }
        	}
            veph.getBodyState(et, buf);
            tprev = et;
        }
        return state.setTo(buf);
    }
}
