/*
 * Chains two ephemerides in the same frame by addition: with eph0 giving B relative to A and eph1
 * giving C relative to B, the sum is C relative to A, so the center comes from eph0 and the target
 * from eph1. Frames are compared by name and a mismatch throws at construction.
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.si.core.services.J2000.TWindow;

//WARNING the source and destination frames of the two ephemeris
//must be the same
public class SummedEphemeris extends BodyStateFunctionBase {

    BodyStateFunction eph0, eph1;

    public SummedEphemeris(BodyStateFunction eph0, BodyStateFunction eph1) {
        super(eph0.getCenterID(), eph1.getTargetID(), eph0.getFrameID(),  eph1.getSource());
        if (!eph0.getFrameID().name().equals(eph1.getFrameID().name())) {
            throw new RuntimeException("Inconsistent frame " + eph0.getFrameID() + " vs " + eph1.getFrameID());
        }
        this.eph0 = eph0;
        this.eph1 = eph1;
        // Only the overlap of both windows is valid, e.g. [5,60] and [0,40] give [5,40].
        double tstart = Math.max(eph0.getTWindow().getStartTime(), eph1.getTWindow().getStartTime());
        double tend = Math.min(eph0.getTWindow().getStopTime(), eph1.getTWindow().getStopTime());
        setTWindow(new TWindow(tstart, tend));
    }

    @Override
    public BodyState getBodyState(double et, BodyState state) {
        return (eph0.getBodyState(et, state)).add(eph1.getBodyState(et, new BodyState()));
    }
    
}
