package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBasis;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZBasis;

/**
 * A frame that is virtual frame is always fixed wrt the inertial frame. It's virtue is that it is always
 * aligned to be fixed on the location of the spacecraft.
 * 			its X - axis is always pointed in the sense of outward orbit radius, from body to SC
 * 			its Y - axis is always pointed in the sense of velocity vector for (possibly noncircular) orbit
 * 			its Z - axis is perpendicular to the plane of the orbit, with a sense such that it and the other two 
 * 						axes constitute a right handed triad
 * 
 * You can express a position in this frame by getting a MatrixXYZ representing the rotation from THIS 
 *   to some sourceframe (Like J2000) and LocalOrbitPlane.MXV(position) => position in THIS frame. 
 *   Conversely, if you have the inverse, then you can do position.MXV(inverse) => position in the source frame.
 *   
 */
public class LocalOrbitPlane extends  MatrixXYZFunctionBasis
{
	/**
	 * Every instance reports this same frame ID, whatever centerToTarget is.
	 */
	public static FrameID ID = new FrameIDBase("LocalOrbitPlane");

	private BodyStateFunction centerToTarget;

	public LocalOrbitPlane(BodyStateFunction centerToTarget)
	{
		super(ID, centerToTarget.getFrameID());
		this.centerToTarget = centerToTarget;

	}

	@Override
	protected void setBasis(double t, VecXYZBasis basis)
	{
		BodyState state = centerToTarget.getBodyState(t);

		basis.xn.setToNorm(state.position);
		// yn holds the unit velocity only long enough to build zn, and is replaced two lines down.
		basis.yn.setToNorm(state.velocity);
		// x × v̂ points along the angular momentum. It is zero for purely radial velocity.
		basis.zn.setToCross(basis.xn, basis.yn).norm();
		// Recomputing y makes it orthogonal to x on noncircular orbits, where velocity is not
		// perpendicular to position. It is already unit length because z and x are orthogonal
		// units.
		basis.yn.setToCross(basis.zn, basis.xn);



	}

}
