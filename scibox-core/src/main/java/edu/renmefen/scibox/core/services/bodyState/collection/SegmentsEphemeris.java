/*
 * Builds the state of a target relative to a center in EME2000 by chaining segments from a shared
 * pool. findLinks walks segment centers upward from the target, and when needed from the center,
 * until the two paths meet, then packs plain and negated segments into a VectorEphemeris that sums
 * them. getBodyState caches the last state and the last chain, rebuilding the chain only when the
 * time leaves that chain's window.
 */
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

public class SegmentsEphemeris extends BodyStateFunctionBase {

    private EphemerisPool pool;

    private double tprev;

    private BodyState buf;

    VectorEphemeris veph;

    TWindow segTWindow;

    public SegmentsEphemeris(EphemerisID center,
                             EphemerisID target,
                             String source, EphemerisPool pool) {
        super(center, target, EME2000.ID, source);
        this.pool = pool;
        // The usable window is the overlap of the center's and target's coverage: center [0,120]
        // and target [10,200] give [10,120].
        TWindow sourceCoverage = findCoverage(center);
        TWindow twindow = findCoverage(target);
        if (sourceCoverage.getStartTime() > twindow.getStartTime()) {
            twindow.setLow(sourceCoverage.getStartTime());
        }
        if (sourceCoverage.getStopTime() < twindow.getStopTime()) {
            twindow.setHigh(sourceCoverage.getStopTime());
        }
        // Starting the chain window at positive infinity keeps a finite first time outside it, so
        // the first query builds a chain.
        segTWindow = new TWindow(Double.POSITIVE_INFINITY,
                Double.POSITIVE_INFINITY);
        setTWindow(twindow);
        tprev = Double.NEGATIVE_INFINITY;
        buf = new BodyState();
    }

    /**
     * Spans the earliest start to the latest stop over every pool segment naming id as center or
     * target, compared by name; gaps between those segments are not excluded.
     */
    public TWindow findCoverage(EphemerisID id) {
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
            throws ExecuteException {
        // Scanning from the end means a later pool entry wins when several segments with this
        // target cover t.
        for (int i = pool.size() - 1; i >= 0; i--) {
            SimpleBodyStateFunction seg = pool.get(i);
            if (seg.getTWindow().contains(t)
                    && seg.getTargetID().name().equals(target.name())) {
                return i;
            }
        }
        throw new ExecuteException("Unable to find segment connecting to "
                + target + " for " + new UTC(t));
    }

    private int findCommonNode(IntegerVector linkIndex, EphemerisID center) {
        // Returns the position within linkIndex, not a pool index, of the first link whose center
        // equals the given ID.
        for (int i = 0; i < linkIndex.size(); i++) {
            if (pool.get(linkIndex.get(i)).getCenterID()
                    .equals(center)) {
                return i;
            }
        }
        return -1;
    }

    private VectorEphemeris findLinks(double t) throws ExecuteException {

        IntegerVector links = new IntegerVector();
        int i;
        try {
            links.add(i = findSegment(target, t));
        } catch (Exception er) {
            throw new ExecuteException("Error finding target", er);
        }
        SimpleBodyStateFunction eph = pool.get(i);
        // Climbs from the target through each segment's center until reaching the solar system
        // barycenter or the requested center.
        while (!eph.getCenterID().equals(SolarSystemBaryCenter.ID)
                && !eph.getCenterID().name().equals(center.name())) {
            links.add(i = findSegment(eph.getCenterID(), t));
            eph = pool.get(i);
        }
        int j;
        VectorEphemeris v = new VectorEphemeris(center, target, getFrameID());
        if (eph.getCenterID().name().equals(center.name())) {
            for (j = 0; j < links.size(); j++) {
                v.add(pool.get(links.get(j)));
            }
        } else {
            // The center lies on another branch. Example: target chain T about P, P about SSB;
            // center chain C about Q, Q about SSB. Q matches no link center, so C's segment is
            // added negated; Q's segment has center SSB, matching link index 1, so it is added
            // negated and links 0 and 1 follow, summing to T relative to C.
            i = findSegment(center, t);
            eph = pool.get(i);
            j = findCommonNode(links, eph.getCenterID());
            while (j < 0) {
                v.add(new NegateEphemeris(pool.get(i)));
                i = findSegment(eph.getCenterID(), t);
                eph = pool.get(i);
                j = findCommonNode(links, eph.getCenterID());
            }
            v.add(new NegateEphemeris(pool.get(i)));
            for (int k = 0; k <= j; k++) {
                v.add(pool.get(links.get(k)));
            }
        }
        return v;
    }

    @Override
    public BodyState getBodyState(double et, BodyState state) {
        if (tprev != et) {
            if (!segTWindow.contains(et)) {
                try {
                    veph = findLinks(et);
                    segTWindow = veph.getTWindow();
                } catch (ExecuteException e) {
                    // The lookup failure is rethrown unchecked because getBodyState declares no
                    // checked exception.
                    throw new RuntimeException(
                            "Error find body state segments", e);
                }
            }
            veph.getBodyState(et, buf);
            tprev = et;
        }
        return state.setTo(buf);
    }
}
