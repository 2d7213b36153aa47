/*
 * Extends the position link for a space-trajectory observer with the target's position in the
 * observer's nadir attitude frame and angles measured from the nadir line of sight. The nadir
 * position is built from targetBCIPosition, which is set only once the parent constructor returns,
 * so it has to follow super. The tangent methods project the observer's body-fixed position onto
 * the target's body-fixed direction.
 */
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

public abstract class SpaceObserverBase<O extends SpaceTrajectory, T extends Route> extends
		PositionLinkBase<O, T> implements SpaceObserverLink {

	MatrixXYZFunction sc2j;

	private VecXYZFunction targetNadirPos;
	private TimeFunctionBase targetOffNadirAngle;

	protected SpaceObserverBase(O observer, T target, TWindow linkWindow)
	{
		super(observer, target, linkWindow);

		// The target's relative position goes through the nadir attitude matrix function with
		// createMTxV, and targetNadirDirection is the utp view of this same function.
		targetNadirPos = observer.nadirAttitude().createMTxV(targetBCIPosition());

		// function wrapper around the getter
		targetOffNadirAngle = new TimeFunctionBase() {
			@Override
			public double getValue(double time) {
				return getOffNadirAngle(time);
			}
		};


	}



	@SuppressWarnings("unchecked")
	@Override
	public O observer() {
		return observer;
	}

	// returns the angle between observer's nadir line of sight and line of sight to target
	public double getOffNadirAngle(double t) {
		return observer().nadirLOS().getValue(t).pitch(targetBCIPosition().getValue(t));
	}

	public double getTangentHeight(double t) {
        VecXYZ pos = observer().bcfPosition().getValue(t);
        VecXYZ pos1 = target().bcfPosition().getValue(t);
	    // h = |observer| cos(angle) is the projection of the observer position on the target
	    // direction; for example, |observer| 7000 at 60° gives 3500.
	    double angle = pos.pitch(pos1);
	    return pos.R() * Math.cos(angle);
    }

    public VecXYZ getTangentPosition(double t) {
        VecXYZ pos = observer().bcfPosition().getValue(t);
        VecXYZ pos1 = target().bcfPosition().getValue(t);
        double angle = pos.pitch(pos1);
        double h = pos.R() * Math.cos(angle);
        // Scales the target position to length h, so a target at distance 7000 with h of 3500 is
        // halved; a zero-length target position divides by zero.
        return pos1.scale(h / pos1.R());
    }

    public double getTargetZeneithAngle(double t) {
        VecXYZ pos = observer().bcfPosition().getValue(t);
        VecXYZ pos1 = target().bcfPosition().getValue(t);
        // Same computation as getOffObserver in the parent class.
        return pos.pitch(pos1);
    }

	@Override
	public VecXYZFunction targetNadirPosition() {
		return targetNadirPos;
	}

	@Override
	public MatrixXYZFunction nadir2J() {
		return observer.nadirAttitude();
	}

	@Override
	public VecUTPFunction targetNadirDirection() {
		return targetNadirPos.utp();
	}

	@Override
	public TimeFunction targetOffNadirAngle() {
		return targetOffNadirAngle;
	}

	@Override
	public VecXYZFunction nadirLOS() {
		return observer().nadirLOS();
	}

}
