/*
 * Orbit-plane frame with x along the center-to-target position, z along the orbit normal and y
 * completing it, evaluated at each time from the target's state.
 */
package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBasis;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZBasis;

public class LocalOrbitPlane extends MatrixXYZFunctionBasis 
{
    public static FrameID ID = new FrameIDBase("LocalOrbitPlane");
    
    private BodyStateFunction centerToTarget;

    public LocalOrbitPlane(BodyStateFunction centerToTarget)
    {
        super(ID, centerToTarget.getFrameID());
        
        this.centerToTarget = centerToTarget;
    }

    protected void setBasis(double t, VecXYZBasis basis)
    {
        BodyState state = centerToTarget.getBodyState(t);
        
        basis.xn.setToNorm(state.position);
        basis.yn.setToNorm(state.velocity);
        // z must be taken from the raw velocity before yn is overwritten; y is then recomputed as
        // z cross x because velocity is generally not perpendicular to position, which makes y
        // exactly perpendicular to x within the orbit plane.
        basis.zn.setToCross(basis.xn, basis.yn).norm();

        basis.yn.setToCross(basis.zn, basis.xn);
    }
}
