/*
 * Builds a rotation from the spacecraft to the observer's body-state frame. The z axis follows an
 * aim vector function, and the x axis stays as close to the observer's velocity as orthogonality
 * allows. The static factory aims at a link target's position.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.models.links.SpaceObserverLink;
import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZBasis;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class AimPointTracking extends SCAttitudeBase {

	private SpaceTrajectory observer;
	private VecXYZFunction aim;

	public AimPointTracking(String name, SpaceTrajectory observer, VecXYZFunction aim) {
		super(name, observer, observer.bodyState().getFrameID());
		this.observer = observer;
		this.aim = aim;
	}

	@Override
	public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j) {
		MatrixXYZBasis base = new MatrixXYZBasis();
		
		base.zn.setTo( aim.getValue( et ) ).norm();

		//TODO selectable x, y, and z
		base.xn.setTo( observer.bodyState().velocity().getValue(et));
		base.yn.setToCross(base.zn, base.xn).norm();
		// The raw velocity is usually not perpendicular to z, so x is rebuilt from y and z to
		// complete a right-handed orthonormal set.
		base.xn.setToCross(base.yn, base.zn);

		sc2j.setTo(base.xn, base.yn, base.zn);
		return sc2j;
	}

	/**
	 * The attitude is named after the link target and aims at the target position that the link
	 * supplies.
	 */
	public static AimPointTracking createTargetTrackng(String name, SpaceObserverLink link) {
		return new AimPointTracking(link.target().name(), link.observer(), link.targetBCIPosition());
	}
}
