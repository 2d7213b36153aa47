package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBasis;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZBasis;

/**
 * Sun to Body Orbit Plane
 * 
 *         XN = -Sun to Body
 *         ZN = Velocity X XN
 *         YN = ZN X XN
 * 
 */
public class SolarBodyOrbit extends MatrixXYZFunctionBasis 
{
	/**
	 * Because XN = -position, ZN = velocity x XN has the direction of position x velocity, the
	 * orbit angular momentum. YN needs no normalization because ZN and XN are perpendicular unit
	 * vectors. The frame is undefined when velocity is parallel to position.
	 */
	private BodyStateFunction sunToBody;

	public SolarBodyOrbit(BodyStateFunction sunToBody)
	{ 
		super(new FrameIDBase(sunToBody.getTargetID() + "-SolarBodyOrbit"), sunToBody.getFrameID());

		this.sunToBody = sunToBody;
	}

	/**
	 * Sun to Body Orbit Plane
	 * 
	 *         XN = -Sun to Body
	 *         ZN = Velocity X XN
	 *         YN = ZN X XN
	 */
	protected void setBasis(double t, VecXYZBasis basis)
	{
		// Get current state vector
		BodyState state = sunToBody.getBodyState(t);

		// XN is -sun to body vector
		basis.xn.setToNegate(state.position).norm();
		// ZN is velocity X XN
		basis.zn.setToCross(state.velocity, basis.xn).norm();
		// YN is ZN X XN
		basis.yn.setToCross(basis.zn, basis.xn);
	}

}
