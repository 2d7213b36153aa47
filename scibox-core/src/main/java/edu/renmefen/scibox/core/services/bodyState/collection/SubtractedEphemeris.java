/*
 * Combines two ephemerides sharing a frame by subtraction: if eph0 gives A relative to O and eph1
 * gives B relative to O, the result is A relative to B, which is why the center is eph1's target.
 * The window is the overlap of both inputs, e.g. [0,100] and [20,150] give [20,100].
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.si.core.services.J2000.TWindow;

public class SubtractedEphemeris extends BodyStateFunctionBase {

    BodyStateFunction eph0, eph1;

    public SubtractedEphemeris(BodyStateFunction eph0, BodyStateFunction eph1) {
        super(eph1.getTargetID(), eph0.getTargetID(), eph0.getFrameID(), eph1.getSource());
        if (!eph0.getFrameID().name().equals(eph1.getFrameID().name())) {
            throw new RuntimeException("Inconsistent frame");
        }
        this.eph0 = eph0;
        this.eph1 = eph1;
        double tstart = Math.max(eph0.getTWindow().getStartTime(), eph1.getTWindow().getStartTime());
        double tend = Math.min(eph0.getTWindow().getStopTime(), eph1.getTWindow().getStopTime());
        setTWindow(new TWindow(tstart, tend));
    }

    @Override
    public BodyState getBodyState(double et, BodyState state) {
        // eph0 writes into the caller's state while eph1 gets a fresh state on each call.
        return (eph0.getBodyState(et, state)).subtract(eph1.getBodyState(et, new BodyState()));
    }

}
