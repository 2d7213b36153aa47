/*
 * Holds a list of ephemeris segments, each with a center, target and frame, and builds compound
 * ephemerides by chaining segments through shared bodies. Adding a segment through add records its
 * center and target IDs by name, and createEphemeris checks each request against those IDs before
 * searching. createEphemeris takes every segment for the requested target and frame and reaches
 * the requested center through traceLink and joinLink when needed. It wraps each route in a
 * MultiSegmentEphemeris and all routes in one MultiIntervalEphemeris. pack reorders the list by
 * target name, then by start time.
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.collection.IntegerVector;
import edu.renmefen.si.core.services.collection.vector.IndexVSort;
import edu.renmefen.si.core.services.collection.vector.NamedVector;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;

import java.io.IOException;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The EphemerisPool implements a pool of ephemerides with a common reference frame. The pool exists
 * to support link and construction of compound ephemerides.
 */

public class EphemerisPool extends NamedVector<SimpleBodyStateFunction> {

	/**
	 * Keyed by name, so two IDs with the same name keep only the last one added; only the add
	 * override writes to it.
	 */
	HashMap<String,EphemerisID> ids = new HashMap<String,EphemerisID>();
	
    public EphemerisPool(String name) {
        super(name);
    }
    
    public TWindow getTWindow(int index) {
        return get(index).getTWindow();
    }
    
    private EphemerisID getCenterID(int index) {
        return get(index).getCenterID();
    }

    public EphemerisID getTargetID(int index) {
        return get(index).getTargetID();
    }

    public FrameID getFrameID(int index) {
        return get(index).getFrameID();
    }
    
    public void dump() {
        System.out.println("EphemerisPool: dump: " + this);
        for (int i = 0; i < size(); i++)
            System.out.println("EphemerisPool: dump: " + get(i));
    }

    /**
     * Create a compound ephemeris from the ephemerides in this pool
     * @throws RuntimeException for a failure to create a link between required ephemerides
     */
    public MultiIntervalEphemeris createEphemeris(EphemerisID center, EphemerisID target, FrameID frame) throws RuntimeException {

        Vector<SimpleBodyStateFunction> list = new Vector<>();

        // The set orders and matches IDs by name alone, so the error lists below come out
        // alphabetically and contains accepts any ID with a stored name.
        SortedSet<EphemerisID> ids = new TreeSet<EphemerisID>(new Comparator<EphemerisID>() {
            @Override
            public int compare(EphemerisID id1, EphemerisID id2) {
                return id1.name().compareTo(id2.name());
            }
        });

        ids.addAll(getEphemerisIDs());

        if (!ids.contains(center)) {
            StringBuffer errMsg = new StringBuffer(String.format("Do not have ephemeris for center body %s\nAllowed bodies are:\n", center.name()));
            for (EphemerisID id : ids)
                errMsg.append(String.format("%s\n", id.name()));
            throw new RuntimeException(errMsg.toString());
        }
        if (!ids.contains(target)) {
            StringBuffer errMsg = new StringBuffer(String.format("Do not have ephemeris for target body %s\nAllowed bodies are:\n", target.name()));
            for (EphemerisID id : ids)
                errMsg.append(String.format("%s\n", id.name()));
            throw new RuntimeException(errMsg.toString());
        }

        // Each segment whose target name and frame name match yields its own route, so three
        // matching segments give three entries in list.
        for (int i = 0; i < size(); i++) {
            SimpleBodyStateFunction src = get(i);
            if (src.getTargetID().name().equals(target.name()) && src.getFrameID().name().equals(frame.name())) {
            	
            	// A segment that already ends at the requested center is used alone; otherwise
            	// routes are traced upward from its center and from the requested center until
            	// they meet.
            	if (!src.getCenterID().equals(center)) {
                    IntegerVector targetLink = new IntegerVector();
                    targetLink.add(i);
                    // targetLink starts with segment i and extends from its center; centerLink
                    // starts empty and extends from the requested center.
                    targetLink = traceLink(src.getCenterID(), frame, targetLink);
	                IntegerVector centerLink = traceLink(center, frame, new IntegerVector());
	                
	                Vector<? extends SimpleBodyStateFunction> segment = joinLink(targetLink, centerLink);
	                
	                // TODO is there a reason why this has to be a MultiSegmentEphemeris
	                // vs a VectorEphemeris or a SpiceEphemeris?
	                MultiSegmentEphemeris mseph = new MultiSegmentEphemeris(center, target, frame, segment.toArray(new SimpleBodyStateFunction[0]));
	                
	                list.add(mseph);
	                
            	} else {
            		list.add(new MultiSegmentEphemeris(center, target, frame, new SimpleBodyStateFunction[] {get(i)}));
            	}
            }
        }

        if (list.size() > 0)
            return new MultiIntervalEphemeris(center, target, frame, list.toArray(new BodyStateFunction[0]));

        // Reached when the target ID is known but no segment has that target in the requested
        // frame.
        throw new RuntimeException("Unable to create link between " + center + " and " + target); 
    }
    
    public void addPool(EphemerisPool eph) {
        for (int i = 0; i < eph.size(); i++)
            add(eph.get(i));
    }
    
	/**
	 * Overridden so that addPool and pack, which both go through add, also register IDs.
	 */
	@Override
	public boolean add(SimpleBodyStateFunction eph) {
		ids.put(eph.getCenterID().name(), eph.getCenterID());
		ids.put(eph.getTargetID().name(), eph.getTargetID());
    	return super.add(eph);
	}
	
	public Collection<EphemerisID> getEphemerisIDs() {
		return ids.values();
	}
	
	/**
	 * Filters by runtime class, so passing a subclass of EphemerisID returns only IDs of that
	 * class, cast to it.
	 */
	public <T extends EphemerisID> Vector<T> getEphemerisIDs(Class<T> cl) {
		Vector<T> filterIDs = new Vector<T>();
		for (EphemerisID id : ids.values()) {
			if (cl.isInstance(id))
				filterIDs.add(cl.cast(id));
		}
		return filterIDs;
	}
    
    /**
     * Sort a pool into a order for target then by time
     * @throws IOException An ephemeris frame is incorrect 
     */
    public void pack(FrameID frame) throws IOException {
        // Every frame is checked before the list is touched, so a wrong frame throws with the pool
        // unchanged.
        Vector<SimpleBodyStateFunction> v = new Vector<>();
        for (SimpleBodyStateFunction c : this) {
            if (c.getFrameID().equals(frame))
                v.add(c);
            else
                throw new IOException("Invalid ephemeris - " + c);
        }
        // IndexVSort gives positions into v in sorted order; the comparator orders by target name
        // and, for the same target, by ascending start time.
        int index[] = IndexVSort.sort(
                v, 
                IndexVSort.createIndex(v.size()), new Comparator<SimpleBodyStateFunction>() {
                    @Override
                    public int compare(SimpleBodyStateFunction first, SimpleBodyStateFunction second) {
                        if (first.getTargetID().equals(second.getTargetID())) {
                            double t0 = first.getTWindow().getStartTime();
                            double t1 = second.getTWindow().getStartTime();
                            if (t0 < t1)
                                return -1;
                            else if (t0 == t1)
                                return 0;
                            else
                                return 1;
                            
                        } else
                            return first.getTargetID().name().compareTo(second.getTargetID().name());
                    }
                });
        
        // The list is refilled through add, which also re-puts each ID into ids.
        this.removeAllElements();
        
        for (int i = 0; i < index.length; i++) {
            this.add(v.get(index[i]));
        }
    }
    
    /**
     * Repeatedly takes the lowest-index segment targeting the current body in the frame, appends
     * it, and moves to that segment's center. Example: A (target T, center X) and B (target X,
     * center R), with nothing targeting R, give [A, B] for T.
     */
    private IntegerVector traceLink(EphemerisID target, FrameID frame, IntegerVector link) {
        int j = findSegment(target, frame);
        
        while (j > -1) {
            link.add(j);
            j = findSegment(get(j).getCenterID(), frame);
        }
        return link;
    }
    
    /**
     * Adds target-chain segments in order; after each, finds the first centerLink entry j sharing
     * its center, appends negations of centerLink entries 0..j and returns. Example: targetLink
     * [A: T from X, B: X from R], centerLink [C: C from R] gives A, B, negated C. If no centers
     * meet, only the target chain is returned.
     */
    private Vector<SimpleBodyStateFunction> joinLink(IntegerVector targetLink, IntegerVector centerLink) throws RuntimeException {
        Vector<SimpleBodyStateFunction> segment = new Vector<>();

        for (int i = 0; i < targetLink.size(); i++) {
        	int iRef = targetLink.get(i);
        	EphemerisID node = getCenterID(iRef);
        	segment.add(get(iRef));

        	for (int j = 0; j < centerLink.size(); j++) {
        		if (node.equals(getCenterID(centerLink.get(j)))) {
        			for (int k = 0; k <= j; k++)
        				segment.add(new NegateEphemeris(get(centerLink.get(k))));
                    
                    return segment;
                }
            }
        }
        return segment;
    }
        
    /**
     * Names are compared rather than ID objects, so distinct objects with equal names match; the
     * lowest matching index wins.
     */
    private int findSegment(EphemerisID target, FrameID frame) {
        for (int i = 0; i < size(); i++) {
            SimpleBodyStateFunction src = get(i);
            
            if (src.getTargetID().name().equals(target.name()) && src.getFrameID().name().equals(frame.name())) {
                return i;
            }
        }
        return -1;
    }
}
