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

/**
 * represents a the point-to-point connection form one Route to another. This may
 * be a vector from observer body phi-coordinate to a target body phi-coordinate, or
 * it may be a vector from an orbiting observer body to a terrestrial point on a target surface.
 *
 *
 */
public abstract class PositionLinkBase<O extends Route,T extends Route> implements PositionLink
{
	protected O observer;
	protected T target;

	/** vector to target center expressed in the observer's z-aligned (on north pole) body centered inertial CS */
	protected VecXYZFunction targetBCI;

	/** vector to target center expressed in the observer's z-aligned (on north pole) body fixed CS */
	private VecXYZFunction targetBCF;
	private SubtractedEphemeris losState; 
	private TimeFunctionBase losOffSunAngle;
	private TimeFunctionBase targetSolarPhaseAngle;
	private TimeFunctionBase pathLoss;
	private TimeFunctionBase unitGSD;
	private TWindow linkWindow; 

	protected PositionLinkBase(O observer, T target, TWindow linkWindow)
	{
		this.observer = observer;
		this.target = target;
		this.linkWindow = linkWindow;

		// This is the vector from the observer to the target. linkDistance and all the angle
		// methods below build on it.
		targetBCI = target.bodyState().position().createSubTract(observer.bodyState().position());
		// MTxV applies the transpose of BCF2BCI, taking the BCI vector into the observer body's
		// fixed frame.
		targetBCF = observer.getSSBody().BCF2BCI().createMTxV(targetBCI);
		losState = new SubtractedEphemeris(observer.bodyState(),target.bodyState());
		// These wrappers call the public methods, so a subclass override of getLOSOffSunAngle or
		// getTargetSolarPhaseAngle changes these functions too.
		losOffSunAngle = new TimeFunctionBase() {
			@Override
			public double getValue(double time)
			{				
				return getLOSOffSunAngle(time);
			}
		};

		targetSolarPhaseAngle = new TimeFunctionBase() {
			@Override
			public double getValue(double time)
			{				
				return getTargetSolarPhaseAngle(time);
			}
		};
		pathLoss = new TimeFunctionBase() 
		{
			@Override
			public double getValue(double t)
			{
				/**
				 * assume isotropic transmit
				 */
				double r = targetBCI.getValue(t).R() * 1e3;
				// Isotropic spreading 1/(4πr²), with r scaled by 1e3. For a distance of 1000, r =
				// 1e6 and the result is about 7.96e-14. A zero distance gives Infinity.
				return 1/(4*Math.PI*r*r);
			}
			
		};
		
		// 1 degree / 1000 ≈ 1.745e-5 rad. unitGSD is r times this small angle, so a distance of
		// 1000 gives about 0.01745.
		double degpixel=Math.toRadians(1.)/1000.;
		unitGSD = new TimeFunctionBase() 
		{
			@Override
			public double getValue(double t)
			{
				/**
				 * linear approximation  
				 */
				double r = targetBCI.getValue(t).R();
				return r * degpixel;
			}
			
		};
	}

	/**
	 * Every function is shared by reference. The anonymous functions still read the source link's
	 * fields and call the source link's methods.
	 */
	protected PositionLinkBase(PositionLinkBase<O,T> link)
	{
		this.observer = link.observer;
		this.target = link.target;
		this.linkWindow = link.getLinkTWindow();
		this.targetBCI = link.targetBCI;
		this.targetBCF = link.targetBCF;
		this.losState = link.losState;
		this.losOffSunAngle = link.losOffSunAngle;
		this.targetSolarPhaseAngle = link.targetSolarPhaseAngle;
		this.pathLoss = link.pathLoss;
		this.unitGSD = link.unitGSD;
	}
	  
	public SSBody ssbody() {
		return observer.getSSBody();
	}
	
	@Override
	public O observer()
	{
		return observer;
	}
	
	@Override
	public T target()
	{
		return target;
	}
	
	@Override
	public TWindow getLinkTWindow() {
		return linkWindow;
	}
	
	@Override
	public VecXYZFunction targetBCIPosition()
	{
		return targetBCI;
	}

	@Override
	public VecXYZFunction targetBCFPosition()
	{
		return targetBCF;
	}

	@Override
	public TimeFunction linkDistance()
	{
		return targetBCIPosition().r();
	}

	/**
	 * angle between los and sun vector
	 * @param t double J2000 seconds
	 * @return double radians 
	 */
	public double getLOSOffSunAngle(double t)
	{
		// sunToSystem points from the sun to the system, and the angle to its negative is π minus
		// the angle to it. So this is the angle between the LOS and the direction toward the sun.
		return Math.PI - targetBCIPosition().getValue(t).pitch(observer().sunToSystem().position().getValue(t));
	}
	
	/**
	 * Angle between the los and the sun vector
	 */
	@Override
	public TimeFunction losOffSunAngle()
	{
		return losOffSunAngle;
	}

	/**
	 * Angle between the target and the observer
	 * @param t double J2000
	 * @return double angle [radians]
	 */
	public double getOffObserver(double t)
	{
		VecXYZ pos = observer().bcfPosition().getValue(t);
		VecXYZ pos1 = target().bcfPosition().getValue(t);
		// This is the angle at the body centre between the two body-fixed positions.
		return pos.pitch(pos1);
	}	
	
	/**
	 * BodyState from obserer to target
	 */
	@Override
	public BodyStateFunction targetBCIState()
	{
		return this.losState;
	}

	/**
	 * vector from observer to target
	 */
	@Override
	public VecXYZFunction targetLOS()
	{
		// This returns the same body-fixed function as targetBCFPosition.
		return targetBCF;
	}

	/**
	 * angle between the target's sun vector and the los
	 * @param t double J2000 seconds
	 * @return double radians 
	 */
	public double getTargetSolarPhaseAngle(double t)
	{
		// The angle between sun→target and observer→target equals the angle at the target between
		// the sun and the observer.
		return target.sunToSystem().position().getValue(t).pitch(
				targetBCIPosition().getValue(t));
	}
	
	/**
	 * Angle between the target and the sun 
	 */
	@Override
	public TimeFunction targetSolarPhaseAngle()
	{
		return targetSolarPhaseAngle;
	}
	
	@Override
	public TimeFunction pathLoss()
	{
		return pathLoss;
	}
	
	@Override
	public TimeFunction unitGSD()
	{
		return unitGSD;
	}
	
}
