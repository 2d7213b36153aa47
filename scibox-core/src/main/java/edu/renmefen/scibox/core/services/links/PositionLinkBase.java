/*
 * Abstract base for an observer-to-target link between two routes that turns their body states
 * into time functions of relative geometry. The constructor derives the target-minus-observer
 * inertial position once, rotates it into the body-fixed frame, and builds a relative-state
 * ephemeris. It then wraps each scalar getter in a TimeFunctionBase so callers can sample it over
 * time. Getters and wrappers read the same shared position functions, and subclasses build their
 * frames on top of targetBCI after this constructor returns.
 */
package edu.renmefen.scibox.core.services.links;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.links.PositionLink;
import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.services.bodyState.collection.SubtractedEphemeris;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class PositionLinkBase<O extends Route, T extends Route> implements PositionLink
{

	protected O observer;
	protected T target;
	protected VecXYZFunction targetBCI;
	private VecXYZFunction targetBCF;
	private SubtractedEphemeris losState;
	private TimeFunctionBase losOffSunAngle;
	private TimeFunctionBase targetSolarPhaseAngle;
	private TimeFunctionBase pathLoss;
	private TimeFunctionBase unitGSD;

	private TWindow linkWindow;

	protected PositionLinkBase(O observer, T target, TWindow linkWindow) {
        this.observer = observer;
        this.target = target;
        this.linkWindow = linkWindow;

		// The target position has the observer's subtracted, so the vector points from observer to
		// target in inertial coordinates, and every later function is built from it.
		targetBCI = target.bodyState().position().createSubTract(observer.bodyState().position());
		targetBCF = observer.getSSBody().BCF2BCI().createMTxV(targetBCI);

		// Unlike targetBCI, the arguments here go observer first and target second.
		losState = new SubtractedEphemeris(observer.bodyState(),target.bodyState());

	// function wrappers around the getters
		losOffSunAngle = new TimeFunctionBase() {
			@Override
			public double getValue(double time) {
				// Calls the getter through PositionLinkBase.this at evaluation time, so a subclass
				// override of the getter is what the wrapper samples.
				return PositionLinkBase.this.getLOSOffSunAngle(time);
			}
		};

		targetSolarPhaseAngle = new TimeFunctionBase() {
			@Override
			public double getValue(double time) {
				return PositionLinkBase.this.getTargetSolarPhaseAngle(time);
			}
		};

		pathLoss = new TimeFunctionBase() {
			@Override
			public double getValue(double t) {
				// The range is scaled by 1000 before the inverse-square spreading 1/(4πr²); for
				// example, R() = 1000 gives r = 1e6 and about 7.96e-14, and a zero range gives
				// Infinity.
				double r = targetBCI.getValue(t).R() * 1000;
				return 1 / (4 * Math.PI * r*r);
			}
		};

		// One degree is split into 1000 pixels, about 1.745e-5 rad each, so unitGSD is range times
		// that angle: a range of 500 gives about 0.0087.
		double degpixel = Math.toRadians(1.0) / 1000.0;
		unitGSD = new TimeFunctionBase() {
			@Override
			public double getValue(double t) {
				return targetBCI.getValue(t).R() * degpixel;
			}
		};

	}

	/**
	 * Shares every function object with the source link, and the getter wrappers stay bound to the
	 * source instance, so overrides in the copy's class do not change what they return.
	 */
	protected PositionLinkBase(PositionLinkBase<O,T> link) {
        this.observer = link.observer;
        this.target = link.target;
        this.linkWindow = link.getLinkTWindow();

		this.targetBCI = link.targetBCI;
		this.targetBCF = link.targetBCF;
		this.losState = link.losState;
		this.pathLoss = link.pathLoss;
		this.losOffSunAngle = link.losOffSunAngle;
		this.targetSolarPhaseAngle = link.targetSolarPhaseAngle;
		this.unitGSD = link.unitGSD;

	}


	public SSBody ssbody() {
		return observer.getSSBody();
	}

	@Override
	public O observer() {
		return observer;
	}


	@Override
	public T target() {
		return target;
	}

	@Override
	public TWindow getLinkTWindow() {
		return linkWindow;
	}

	@Override
	public VecXYZFunction targetBCIPosition() {
		return targetBCI;
	}

	@Override
	public VecXYZFunction targetBCFPosition() {
		return targetBCF;
	}

	@Override
	public TimeFunction linkDistance() {
		return targetBCIPosition().r();
	}

	public double getLOSOffSunAngle(double t) {
		// π minus the angle between the observer-to-target vector and the observer's sunToSystem
		// position at t; an angle of 0 gives π.
		return Math.PI - targetBCIPosition().getValue(t).pitch(observer().sunToSystem().position().getValue(t));
	}

	@Override
	public TimeFunction losOffSunAngle() {
		return losOffSunAngle;
	}

	public double getOffObserver(double t) {
	    VecXYZ pos = observer().bcfPosition().getValue(t);
	    VecXYZ pos1 = target().bcfPosition().getValue(t);
	    return pos.pitch(pos1);
	}

	@Override
	public BodyStateFunction targetBCIState() {
		return losState;
	}


	@Override
	public VecXYZFunction targetLOS() {
		// Returns the same function as targetBCFPosition.
		return targetBCF;
	}


	public double getTargetSolarPhaseAngle(double t) {
		return target.sunToSystem().position().getValue(t).pitch(targetBCIPosition().getValue(t));
	}

	@Override
	public TimeFunction targetSolarPhaseAngle() {
		return targetSolarPhaseAngle;
	}

	@Override
	public TimeFunction pathLoss()
	{
		return pathLoss;
	}

	@Override
	public TimeFunction unitGSD() {
		return unitGSD;
	}

}
