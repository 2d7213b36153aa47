package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBasis;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZBasis;

/**
 * A frame that is virtual frame is always fixed wrt the inertial frame. It's virtue is that it is always
 * aligned to be fixed on the location of the spacecraft.
 * 			1.	The z-axis of the Spacecraft Local Vertical Local Horizontal (SLVLH) coordinate system is 
 * 				anti-parallel to the radius vector from the center of the body to 
 * 					the spacecraft position. 
 * 			2.	The y-axis is normal to the spacecraft inertial orbit plane and 
 * 					opposite to the direction of the orbital angular momentum vector.
 * 			3.	The x-axis points in the direction of motion in the orbit plane 
 * 					(this is the velocity vector for a circular orbit).
 * 
 * You can express a position in this frame by getting a MatrixXYZ representing the rotation from THIS 
 *   to some sourceframe (Like J2000) and VLH.MXV(position) => position in THIS frame. 
 *   Conversely, if you have the inverse, then you can do position.MXV(inverse) => position in the source frame.
 *   
 */
public class LVLH extends  MatrixXYZFunctionBasis
{
	private BodyStateFunction bodyToSC;

	/**
	 * create this LVLH representation of a point relative to bodyToSC BodyStateFunction
	 * @param bodyToSC BodyStateFunction
	 */
	public LVLH(BodyStateFunction bodyToSC)
	{
		// The frame ID is the target ID plus "-LVLH" (target "SC" gives "SC-LVLH"). The source
		// frame is the frame of bodyToSC.
		super(new FrameIDBase(bodyToSC.getTargetID()  + "-LVLH"), bodyToSC.getFrameID());
		this.bodyToSC = bodyToSC;
	}

	@Override
	protected void setBasis(double t, VecXYZBasis basis)
	{
		BodyState state = bodyToSC.getBodyState(t);
		
		// Order matters: zn must be set before yn uses it, and xn is set last from both.
		basis.zn.setToNorm(state.position).negate();
		// zn × v = -(r × v)/|r|, so y is opposite the angular momentum. When velocity is parallel
		// to position, the cross product is zero and y is undefined.
		basis.yn.setToCross(basis.zn, state.velocity).norm();
		// The cross of two orthogonal unit vectors, so no norm is needed. For r along +X and v
		// along +Y: z = -X, y = -Z, x = +Y.
		basis.xn.setToCross(basis.yn, basis.zn);
	}

}
