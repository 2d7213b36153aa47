/*
 * Points +z from the spacecraft back toward the origin of its position vector, with +x in the
 * plane of z and velocity.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/** This sets the +z attitude to point at center of body */
public class CentricAttittude extends SCAttitudeBase implements SCAttitude
	{
	private	SpaceTrajectory	sv;
	
	public CentricAttittude(SpaceTrajectory sv)
		{
		super("CentricAttitude", new FrameIDBase(sv.name()), sv.bodyState().getFrameID());
		
		this.sv = sv;
		}

	@Override
	public MatrixXYZ getSC2J(double t, MatrixXYZ buf)
		{
		BodyState state = sv.bodyState().getBodyState(t);
		// Negated position points at the frame origin; y = z × velocity and x = y × z then give an
		// orthonormal triad, undefined for purely radial velocity.
		VecXYZ zn = state.position.negate().norm();
		VecXYZ xn = state.velocity;
		VecXYZ yn = VecXYZ.createCross(zn,xn).norm();
		xn.setToCross(yn,zn);
		
		return buf.setTo(xn, yn, zn);
		}
	}
