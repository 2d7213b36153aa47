/*
 * Re-expresses another ephemeris in a different frame by applying a fixed rotation matrix to each
 * state it returns; center, target, source and time window come from the wrapped ephemeris, and
 * only the frame ID is replaced.
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class InertialTransformedEphemeris extends BodyStateFunctionBase {

    MatrixXYZ rot;

    BodyState state;

    SimpleBodyStateFunction eph;

    public InertialTransformedEphemeris(MatrixXYZ rot, FrameID newFrame, SimpleBodyStateFunction eph) {
        super(eph.getCenterID(), eph.getTargetID(), newFrame, eph.getSource(), eph.getTWindow());
        this.rot = rot;
        this.eph = eph;
        this.state = new BodyState();
    }

    @Override
    public BodyState getBodyState(double t, BodyState state) {
        // The wrapped ephemeris fills the caller's state first, then the rotation is applied to
        // that result.
        return eph.getBodyState(t, state).transform(rot);
    }
}
