/*
 * Points z from the spacecraft toward the origin of its body-state frame, with x along the
 * velocity made perpendicular to z. The result is a rotation from a frame named after the
 * trajectory to that body-state frame.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class CentricAttittude extends SCAttitudeBase implements SCAttitude {

	private SpaceTrajectory sv;

	public CentricAttittude(SpaceTrajectory sv) {
		super( "CentricAttitude", new FrameIDBase(sv.name()), sv.bodyState().getFrameID());
		this.sv = sv;
	}

	public MatrixXYZ getSC2J(double t, MatrixXYZ buf) {
		BodyState state = sv.bodyState().getBodyState(t);

		VecXYZ zn = state.position.negate().norm();
		VecXYZ xn = state.velocity;
		// Since z is -r/|r|, y is z×v normalized, which points opposite the orbital angular
		// momentum r×v.
		VecXYZ yn = VecXYZ.createCross(zn, xn).norm();

		xn.setToCross(yn, zn);

		return buf.setTo(xn, yn, zn);
	}

}
