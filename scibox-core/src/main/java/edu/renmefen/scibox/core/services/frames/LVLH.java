/*
 * Local vertical, local horizontal frame built at each time from the body-to-spacecraft position
 * and velocity.
 */
package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBasis;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZBasis;

public class LVLH extends MatrixXYZFunctionBasis 
{
    private BodyStateFunction bodyToSC;

    public LVLH(BodyStateFunction bodyToSC)
    {
        super(new FrameIDBase(bodyToSC.getTargetID() + "-LVLH"), bodyToSC.getFrameID());
        this.bodyToSC = bodyToSC;
    }

    protected void setBasis(double t, VecXYZBasis basis)
    {
        BodyState state = bodyToSC.getBodyState(t);
        
        // z points from the spacecraft to the body center; y = z cross v is normal to the orbit
        // plane, and x = y cross z completes the set along the velocity's part perpendicular to z.
        basis.zn.setToNorm(state.position).negate();
        basis.yn.setToCross(basis.zn, state.velocity).norm();
        basis.xn.setToCross(basis.yn, basis.zn);
    } 

}
