package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBasis;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZBasis;

/**
 *	SolarBodyOrbit frame is acentrally positioned at the body with
 *  it's x axis pointing from the body to the sun, it's z-axis pointing orthogonal to
 *   the plane of the body's orbit, and it's y-axis pointing opposite
 *    to the body's velocity vector. 
 * 
 */
public class SolarBodyOrbit extends MatrixXYZFunctionBasis
{


	private BodyStateFunction sunToBody;

	/**
	 * @param sunToBody BodyStateFunction, typically from the
	 *  TerrestrialRoute or CelestialBody this Route orbits
	 */
	public SolarBodyOrbit(BodyStateFunction sunToBody)
	{
		// The frame ID is the target ID plus "-SolarBodyOrbit". The source frame is the frame of
		// sunToBody.
		super(new FrameIDBase(sunToBody.getTargetID() + "-SolarBodyOrbit"), sunToBody.getFrameID());
		this.sunToBody = sunToBody;
	}

	@Override
	protected void setBasis(double t, VecXYZBasis basis)
	{
		BodyState state = sunToBody.getBodyState(t);
		/**
		 * 1 Define the x-axis from the body toward the sun
    	 * 2 Define the z-axis in the direction normal to the orbit plane
    	 * 3 Define the y-axis to form a right-handed system
		 */
		basis.xn.setToNegate(state.position).norm();
		// v × (-r̂) has the direction of r × v, the orbit normal. For r = +X and v = +Y this gives
		// z = +Z.
		basis.zn.setToCross(state.velocity,basis.xn).norm();
		// Continuing that example, y = Z × (-X) = -Y, opposite the velocity. No norm is needed
		// because z and x are orthogonal units.
		basis.yn.setToCross(basis.zn, basis.xn);
	}

}
