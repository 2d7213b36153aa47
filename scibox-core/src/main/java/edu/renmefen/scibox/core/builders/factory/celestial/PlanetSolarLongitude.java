/*
 * Finds a planet's reference time, when theta of the Sun direction in the planet's body frame
 * crosses zero near t=0, and builds a rotation from the Sun-to-planet position and velocity at
 * that time. Each create runs the search first, then builds the matrix at the found time and
 * stores planet ID, time and matrix in a new instance. The overloads differ only in taking the
 * orbital period from the ephemeris's mean period or from an argument.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.PlanetBody;
import edu.renmefen.scibox.core.services.bodyState.orbiting.OrbitingEphemeris;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.io.PrintStream;

public class PlanetSolarLongitude
{
	private double tRef;
	private MatrixXYZ ecliptic2J;
	private PlanetID planet;

	private PlanetSolarLongitude(){}
	public double getTReference(){return tRef;}
	public MatrixXYZ getEcliptic2J(){return ecliptic2J;}
	public PlanetID getBodyID(){return planet;}

	@Override public String toString(){return planet+","+tRef+","+ecliptic2J;}

	private PlanetSolarLongitude(PlanetID id,double t0,MatrixXYZ ecliptic2J)
	{
		planet = id;
		tRef = t0;
		this.ecliptic2J = ecliptic2J;
	}

	public static PlanetSolarLongitude create(PlanetBody planetBody,OrbitingEphemeris sunToPlanet) throws SearchException
	{
		double tRef = findTVernalEquinox(planetBody,sunToPlanet);
		// The body ID is cast to PlanetID, so a body whose ID is not a PlanetID fails with
		// ClassCastException; a failed search throws SearchException before any object is built.
		return new PlanetSolarLongitude((PlanetID)planetBody.getBodyID(),tRef,getEcliptic2J(sunToPlanet,tRef));
	}

	public static PlanetSolarLongitude create(PlanetBody planetBody,BodyStateFunction sunToPlanet,double orbitalPeriod) throws SearchException
	{
		double tRef = findTVernalEquinox(planetBody,sunToPlanet,orbitalPeriod);
		return new PlanetSolarLongitude((PlanetID)planetBody.getBodyID(),tRef,getEcliptic2J(sunToPlanet,tRef));
	}

	public static MatrixXYZ getEcliptic2J(BodyStateFunction sunToPlanet,double tRef)
	{
		BodyState state = sunToPlanet.getBodyState(tRef,new BodyState());
		// xn points from the planet toward the Sun and yn against the orbital velocity, both
		// normalized.
		VecXYZ xn = VecXYZ.createNorm(state.position).negate();
		VecXYZ yn = VecXYZ.createNorm(state.velocity).negate();
		VecXYZ zn = VecXYZ.createCross(xn,yn);
		// Velocity is generally not perpendicular to position on a non-circular orbit, so yn is
		// rebuilt from zn and xn to be perpendicular to both.
		yn.setToCross(zn,xn);  //orthogonalization
		return MatrixXYZ.create(xn,yn,zn);
	}

	/**
	 * Find the considered Reference Time of a planet, when its sub solar latitude crosses 0,
	 * searching within half an orbital period of t=0.
	 */
	public static double findTVernalEquinox(PlanetBody planetBody,OrbitingEphemeris sunToPlanet) throws SearchException
	{
		double t0 = 0;
		// Negating the Sun-to-planet position gives the planet-to-Sun direction, which is rotated
		// by the transpose of the body transform into the body frame; theta of it is the function
		// searched for zero.
		TimeFunction subSolarLatitude = planetBody.getBodyTransform().createMTxV(sunToPlanet.position().createNegate()).theta();
		double orbitalPeriod = sunToPlanet.getMeanOrbitalPeriod();
		double v0 = subSolarLatitude.getValue(t0);
		double tRef;
		double epsilon = .001;
		// A positive start value searches the half period before t0, otherwise the half period
		// after, which includes v0 exactly 0; a period of 100 gives the window [-50,0] or [0,50].
		if (v0>0)tRef = subSolarLatitude.searchBoundary(new TWindow(t0-orbitalPeriod*.5,t0),0,epsilon);
		else tRef = subSolarLatitude.searchBoundary(new TWindow(t0,t0+orbitalPeriod*.5),0,epsilon);
		return tRef;
	}

	public static double findTVernalEquinox(PlanetBody planetBody,BodyStateFunction sunToPlanet,double orbitalPeriod) throws SearchException
	{
		double t0 = 0;
		TimeFunction subSolarLatitude = planetBody.getBodyTransform().createMTxV(sunToPlanet.position().createNegate()).theta();
		double v0 = subSolarLatitude.getValue(t0);
		double tRef;
		double epsilon = .001;
		if (v0>0)tRef = subSolarLatitude.searchBoundary(new TWindow(t0-orbitalPeriod*.5,t0),0,epsilon);
		else tRef = subSolarLatitude.searchBoundary(new TWindow(t0,t0+orbitalPeriod*.5),0,epsilon);
		return tRef;
	}

	public void dump(PrintStream out)
	{
		out.println(planet);
		out.println(new UTCCal(tRef));
		out.println(ecliptic2J);
	}
}
