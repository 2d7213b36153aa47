/*
 * Solar-system body that wraps a CelestialBody with the Sun and a Sun-to-body state function,
 * forwarding body, frame and shape queries to the wrapped body. init stores the three inputs and
 * then builds the orbit, local-time and solar-eclipse helpers from them, which the accessors
 * return. The public and copy constructors call init; the builder constructor leaves all fields
 * null until a subclass calls one of the init methods. The surface methods work from positions in
 * the body-fixed frame.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SolarEclipse;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Sun;
import edu.renmefen.scibox.core.services.celestial.solarEclipse.SolarEclipseBase;
import edu.renmefen.scibox.core.services.frames.LocalTime;
import edu.renmefen.scibox.core.services.frames.SolarBodyOrbit;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SSBodyBase implements SSBody
{
	private CelestialBody body;
	private BodyStateFunction sunToBodyF;
	private LocalTime localTimeF;
	private SolarBodyOrbit sboF;
	private SolarEclipse solarEclipseF;
	private Sun sun;

	public SSBodyBase(Sun sun,CelestialBody body,BodyStateFunction sunToBody)
	{
		init(sun,body,sunToBody);
	}

	// Constructor, intended to be called by subclasses
	protected SSBodyBase(SSBody ssBody)
	{
		init(ssBody);
	}

	//Constructor intended for builders
	protected SSBodyBase(){}

	protected void init(SSBody ssBody)
	{
		// Takes the other body's inputs but builds its own helper objects instead of sharing the
		// other's.
		init(ssBody.getSun(),ssBody.getBody(),ssBody.SunToBody());
	}

	protected void init(Sun sun,CelestialBody body,BodyStateFunction sunToBody)
	{
		this.sun = sun;
		this.body = body;
		this.sunToBodyF = sunToBody;

		// Create all builtin implementations
		sboF = new SolarBodyOrbit(sunToBody);
		// The fields above are assigned first, so LocalTime, which receives this object, can read
		// them.
		localTimeF = new LocalTime(this);

		solarEclipseF = new SolarEclipseBase(sun, body, sunToBody);
	}

	//====================
	//============CelestialBody implementation
	//====================
	@Override public double mu() {return body.mu();}
	@Override public CelestialBodyTransform getBodyTransform(){return body.getBodyTransform();}
	@Override public VecXYZ getSurfaceVelocity(VecXYZ surface,VecXYZ velocity){return body.getSurfaceVelocity(surface,velocity);}
	@Override public double getBodyRadius(){return body.getBodyRadius();}

	//====================
	//============Frame implementation
	//====================
	@Override public String name() {return body.name();}
	/**
	 * The base inertial frame is the frame the body transform maps into, and BCF2BCI below returns
	 * that same transform.
	 */
	@Override public FrameID getBaseInertialFrame(){return body.getBodyTransform().getTargetFrame();}
	@Override public CelestialBodyTransform BCF2BCI(){return body.getBodyTransform();}

	//====================
	//============SSBody implementation
	//====================
	@Override public Sun getSun() {return sun;}
	@Override public CelestialBody getBody(){return body;}
	@Override public CelestialBodyID getBodyID(){return body.getBodyID();}
	@Override public Simple3DShape getShape(){return body.getShape();}
	@Override public LocalTime localTime(){return localTimeF;}
	@Override public SolarBodyOrbit solarBodyOrbit(){return sboF;}
	@Override public BodyStateFunction SunToBody(){return sunToBodyF;}
	@Override public SolarEclipse solarEclipse(){return solarEclipseF;}

	//====================
	//============SSBody default implementations, non planet specific
	//====================

	@Override public double getSurfaceSolarIncident(double t,VecUTP surface)
	{
		// The surface point for the given direction is taken in the body-fixed frame and rotated
		// into the inertial frame at time t.
		VecXYZ surfxyz = getBody().getShape().getSurface(new VecUTP(surface),new VecXYZ()).MXV(BCF2BCI().getMatrixXYZ(t));
		// pitch gives the angle between the surface vector and the Sun-to-body vector; subtracting
		// it from PI turns it into the angle to the Sun direction, so a point facing the Sun
		// straight on gives PI-PI=0.
		return Math.PI-surfxyz.pitch(SunToBody().position().getValue(t));
	}

	/**
	 * Gives the curved distance between the surface of two points on the surface of the planet.
	 */
	@Override public double getCurvedDistance(SurfacePoint pt0,SurfacePoint pt1)
	{
		VecXYZ pos0 = getBCFPosition(pt0);
		VecXYZ pos1 = getBCFPosition(pt1);
		// getBCFPosition gives each point's body-fixed position, and pitch the angle between the
		// two.
		double sep = pos1.pitch(pos0);
		// Arc length over the mean radius of the two points. Points 90 degrees apart on a 1000 radius sphere
		// give 1.571*1000, about 1571.
		return sep*0.5*(pos0.R()+pos1.R());
	}

	@Override public double getCurvedDistance(VecUTP pt0,VecUTP pt1)
	{
		// Same arc-length formula as the SurfacePoint overload, with the points given as
		// directions; two identical directions give 0.
		VecXYZ pos0 = getBCFPosition(pt0);
		VecXYZ pos1 = getBCFPosition(pt1);
		double sep = pos1.pitch(pos0);
		return sep*0.5*(pos0.R()+pos1.R());
	}
}
