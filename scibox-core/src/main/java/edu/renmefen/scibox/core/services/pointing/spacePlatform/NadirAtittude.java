/*
 * Points z along the trajectory's nadir line of sight and x along the velocity made perpendicular
 * to z. The result is a rotation from a frame named after the trajectory to its body-state frame.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class NadirAtittude extends SCAttitudeBase{

	private SpaceTrajectory sv;
	
	public NadirAtittude(SpaceTrajectory sv) {
		super ( "NadirAttitude", new FrameIDBase(sv.name()), sv.bodyState().getFrameID() );
		this.sv = sv;
	}

	@Override
	public MatrixXYZ getSC2J(double t, MatrixXYZ buf) {
		
		VecXYZ zn = sv.nadirLOS().getValue(t).norm();

		//x nadir motion  (need this for cross track.
		VecXYZ xn = sv.bodyState().velocity().getValue(t);
		// y is perpendicular to both the nadir direction and the velocity; x is then rebuilt from
		// y and z to form a right-handed orthonormal set.
		VecXYZ yn = VecXYZ.createCross(zn, xn).norm();
		xn.setToCross(yn, zn);

		return buf.setTo(xn, yn, zn);
	}

}
