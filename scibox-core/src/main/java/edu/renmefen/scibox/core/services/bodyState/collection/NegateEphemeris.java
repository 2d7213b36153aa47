/*
 * Reverses the direction of another ephemeris: the wrapped center and target IDs are swapped,
 * frame, source and window are kept, and each returned state is negated, so a segment giving B
 * relative to A yields A relative to B.
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;

public class NegateEphemeris extends BodyStateFunctionBase {
    private SimpleBodyStateFunction eph;

    public NegateEphemeris(SimpleBodyStateFunction eph) {
        super(eph.getTargetID(), eph.getCenterID(), eph.getFrameID(), eph.getSource(), eph.getTWindow());
        this.eph = eph;
    }

    @Override
    public BodyState getBodyState(double et, BodyState state) {
        return (eph.getBodyState(et, state)).negate();
    }

    @Override
    public String toString() {
        return "Negate " + eph.toString();
    }
}
