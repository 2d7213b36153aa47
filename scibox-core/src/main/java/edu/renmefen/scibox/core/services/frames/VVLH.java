/*
 * Velocity-aligned local frame built at each time from the body-to-spacecraft state: x along
 * velocity, y normal to the orbit plane, z completing the right-handed set.
 */
package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBasis;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZBasis;

public class VVLH extends MatrixXYZFunctionBasis 
{
	private BodyStateFunction bodyToSC;

	public VVLH(BodyStateFunction bodyToSC)
	{
		super(new FrameIDBase(bodyToSC.getTargetID() + "-LVLH"), bodyToSC.getFrameID());
		this.bodyToSC = bodyToSC;
	}

	protected void setBasis(double t, VecXYZBasis basis)
	{
		BodyState state = bodyToSC.getBodyState(t);
		basis.xn.setToNorm(state.velocity);
		// y = r cross x needs normalizing since r and x are not perpendicular in general; z = x
		// cross y is then unit length and lies in the plane of r and v, perpendicular to velocity.
		basis.yn.setToCross(state.position, basis.xn).norm();
		basis.zn.setToCross(basis.xn, basis.yn);
	} 
}
