package edu.renmefen.scibox.core.services.links;

import edu.renmefen.scibox.core.definition.models.links.SpaceObserverLink;
import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * base behavior for all links between SpaceTrajectory and
 * Route observers
 *
 */
@SuppressWarnings("unchecked")
public abstract class SpaceObserverBase<O extends SpaceTrajectory, T extends Route> 
	extends PositionLinkBase<O,T> implements SpaceObserverLink
{
	/** S/C to J2000 matrix */
	MatrixXYZFunction sc2j;

	/** vector to target center expressed in the observer's computed nadir frame */
	private VecXYZFunction targetNadirPos;

	private TimeFunctionBase targetOffNadirAngle;

	protected SpaceObserverBase(O observer, T target,TWindow linkWindow)
	{
		super(observer, target, linkWindow);
		// The transpose of the nadir attitude takes the observer-to-target vector into the nadir
		// frame.
		targetNadirPos = observer.nadirAttitude().createMTxV(this.targetBCIPosition());

		targetOffNadirAngle = new TimeFunctionBase() {
			@Override
			public double getValue(double time)
			{
				return getOffNadirAngle(time);
			}
		};
	}

	@Override
	public O observer()
	{
		return (O) observer;
	}
		
	/**
	 * Angle between the target and the observers nadir. 
	 * @param t double J2000
	 * @return double angle [radians]
	 */
	public double getOffNadirAngle(double t)
	{
		// The result is 0 when the target lies on the computed nadir line.
		return observer().nadirLOS().getValue(t).pitch(targetBCIPosition().getValue(t));		
	}
	
	public double getTangentHeight(double t)
	{
		VecXYZ pos = observer().bcfPosition().getValue(t);
		VecXYZ pos1 = target().bcfPosition().getValue(t);
		double angle = pos.pitch(pos1);
		
		// This is the projection of the observer's position onto the target's direction from the
		// body centre. For |pos| = 7000 at 60° it is 3500. It is negative beyond 90°.
		return pos.R() * Math.cos(angle);
	}

	
	public VecXYZ getTangentPosition(double t)
	{
		VecXYZ pos = observer().bcfPosition().getValue(t);
		VecXYZ pos1 = target().bcfPosition().getValue(t);
		double angle = pos.pitch(pos1);
		double h = pos.R() * Math.cos(angle);
		
		// The target position is scaled to length h. A target at the body centre (R() = 0) divides
		// by zero.
		return pos1.scale(h/pos1.R());
	}

	public double getTargetZeneithAngle(double t)
	{
		VecXYZ pos = observer().bcfPosition().getValue(t);
		VecXYZ pos1 = target().bcfPosition().getValue(t);
		// This is the same body-centred angle as getOffObserver, not an angle measured at the
		// target.
		double angle = pos.pitch(pos1);
		
		return angle;
	}
		
	/**
	 * vector to target center expressed in the observer's computed nadir frame
	 */
	@Override
	public VecXYZFunction targetNadirPosition()
	{
		return targetNadirPos;
	}

	/**
	 * base rotation to derive nadir driectly calculated from SpacePoint position 
	 * (a computed nadir line). Camera may not be aligned to it. 
	 * @return MatrixXYZFunction nadir attitude of the observer
	 */
	@Override
	public MatrixXYZFunction nadir2J()
	{
		return observer.nadirAttitude();
	}

	/**
	 * direction to target center in the observer's computed nadir frame
	 */
	@Override
	public VecUTPFunction targetNadirDirection()
	{
		return targetNadirPos.utp();
	}

	/**
	 * Angle between the target and the observers nadir. 
	 */
	@Override
	public TimeFunction targetOffNadirAngle()
	{
		return targetOffNadirAngle;
	}
	
	/**
	 * nadir vector derived from SpacePoint position 	
	 **/
	@Override
	public VecXYZFunction nadirLOS()
	{
		return observer().nadirLOS(); 
	}

}
