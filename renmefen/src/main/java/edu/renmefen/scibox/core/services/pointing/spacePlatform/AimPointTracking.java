/*
 * Orients a spacecraft so its +z axis follows a time-varying aim vector while +x stays as close as
 * possible to the observer's velocity.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.models.links.SpaceObserverLink;
import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZBasis;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/** This sets the +z attitude to track the aim vector */
public class AimPointTracking extends SCAttitudeBase
	{
	private	SpaceTrajectory	observer;
	private	VecXYZFunction	aim;
	
	public AimPointTracking(String name, SpaceTrajectory observer, VecXYZFunction aim)
		{
		super(name, observer, observer.bodyState().getFrameID());
		
		this.observer = observer;
		this.aim = aim;
		}
	
	@Override
	public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j)
		{	
		MatrixXYZBasis base = new MatrixXYZBasis();
		// z is the unit aim, y = z × velocity normalized, and x = y × z completes a right-handed
		// orthonormal triad, so x is the part of velocity perpendicular to z; velocity parallel to
		// the aim leaves the basis undefined.
		base.zn.setTo(aim.getValue(et)).norm();
		base.xn.setTo(observer.bodyState().velocity().getValue(et));
		base.yn.setToCross(base.zn, base.xn).norm();
		base.xn.setToCross(base.yn, base.zn);
	
		sc2j.setTo(base.xn, base.yn, base.zn);
		return sc2j;
		}


	/**
	 * Aims at the link's target position from the link's observer, and the attitude is named after
	 * the target.
	 */
	public static AimPointTracking createTargetTrackng(String name, SpaceObserverLink link)
		{
		return new AimPointTracking(link.target().name(), link.observer(), link.targetBCIPosition());
		}
	}
