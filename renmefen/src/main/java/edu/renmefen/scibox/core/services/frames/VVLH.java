package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBasis;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZBasis;

/**
 * A frame that is virtual frame is always fixed wrt the inertial frame. It's virtue is that it is always
 * aligned to be fixed on the location of the spacecraft.
 * 			1.	The y-axis is normal to the spacecraft inertial orbit plane and 
 * 					along the direction of the orbital angular momentum vector.
 * 			2.	The x-axis points in the direction of motion in the orbit plane 
 * 					(this is the velocity vector for a circular orbit).
 * 			3.	The z-axis is perpendicular to both the x- and y-axes to form a 
 * 					right-handed orthogonal coordinate system
 * 
 * You can express a position in this frame by getting a MatrixXYZ representing the rotation from THIS 
 *   to some sourceframe (Like J2000) and VLH.MXV(position) => position in THIS frame. 
 *   Conversely, if you have the inverse, then you can do position.MXV(inverse) => position in the source frame.
 *   
 */
public class VVLH extends  MatrixXYZFunctionBasis
{
	private BodyStateFunction bodyToSC;


	/**
	 * create this VVLH representation of a point relative to bodyToSC BodyStateFunction
	 * @param bodyToSC BodyStateFunction
	 */
	public VVLH(BodyStateFunction bodyToSC)
	{
		super(new FrameIDBase(bodyToSC.getTargetID() + "-LVLH"), bodyToSC.getFrameID());
		this.bodyToSC = bodyToSC;		
	}	

	@Override
	protected void setBasis(double t, VecXYZBasis basis)
	{
		BodyState state = bodyToSC.getBodyState(t);
		// x is the exact velocity direction, not the in-plane perpendicular to r. The two agree
		// only on circular orbits.
		basis.xn.setToNorm(state.velocity);
		// r × v̂ points along the angular momentum. It is zero when velocity is radial.
		basis.yn.setToCross(state.position,basis.xn).norm();
		// For r = +X and v = +Y: x = +Y, y = +Z, and z = +X, radially outward.
		basis.zn.setToCross(basis.xn, basis.yn);
	}

}
