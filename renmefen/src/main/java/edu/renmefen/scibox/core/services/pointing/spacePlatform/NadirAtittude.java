/*
 * Points +z along the trajectory's nadir line of sight at each time, with +x from the part of
 * velocity perpendicular to it.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/** This sets the +z attitude to point along the nadir line of sight */
public class NadirAtittude extends SCAttitudeBase
	{
	private	SpaceTrajectory	sv;
	
	public NadirAtittude(SpaceTrajectory sv)
		{
		super("NadirAttitude", new FrameIDBase(sv.name()), sv.bodyState().getFrameID());
		
		this.sv = sv;
		}

	@Override
	public MatrixXYZ getSC2J(double t, MatrixXYZ buf)
		{
		// y = z × velocity normalized and x = y × z give a right-handed orthonormal triad;
		// velocity along the nadir line leaves it undefined.
		VecXYZ zn = sv.nadirLOS().getValue(t).norm();
		VecXYZ xn = sv.bodyState().velocity().getValue(t);
		VecXYZ yn = VecXYZ.createCross(zn,xn).norm();
		xn.setToCross(yn,zn);
		
		return buf.setTo(xn, yn, zn);
		}
	}
