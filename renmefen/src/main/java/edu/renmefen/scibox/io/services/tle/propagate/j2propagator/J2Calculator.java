/*
 * Wraps a KeplerianJ2Propagator as an Earth-centred body-state function in the EME2000 frame for a
 * named, numbered spacecraft. Every constructor ends in the one taking KeplerianElements, which
 * builds the propagator and derives the mean period and an SGP4-style semi-major axis once.
 * getBodyState then propagates to the requested time and converts the elements to J2000 position
 * and velocity. Inclination and eccentricity come from the initial elements, not the propagated
 * ones.
 */
package edu.renmefen.scibox.io.services.tle.propagate.j2propagator;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.bodyState.SpacecraftIDBase;
import edu.renmefen.scibox.core.services.bodyState.orbiting.OrbitingEphemeris;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.propagate.J2Parameters;
import edu.renmefen.scibox.io.services.tle.propagate.PropagationCalculator;
import edu.renmefen.scibox.io.services.tle.propagate.PropagationSource;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianElements;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianUtils;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2.SGP4Unit;

/**
 * Adapts the KeplerianJ2 orbit propagator to the getState population
 * interface.
 *
 */
public class J2Calculator extends BodyStateFunctionBase implements PropagationCalculator,OrbitingEphemeris
{
	

	
	private KeplerianJ2Propagator prop=null;
	
	private int satID;	
	private double meanPeriod, ao;
	
	public J2Calculator(String name,
			int satid,
			KeplerianElements elements,
			J2Parameters params,
			double relTol,
			double absTol)
	{		
		super(PlanetID.Earth,new SpacecraftIDBase(name),EME2000.ID,"J2");
		satID=satid;
		prop = new KeplerianJ2Propagator(elements, params, relTol, absTol);
		
		double semiMajor = elements.getSemiMajorAxis();
		// revolutions per day
    	double meanMotion = 86400 / (6.283185307179586 * Math.pow((semiMajor*semiMajor*semiMajor)/elements.getMu(), 0.5));
        double orbInc = elements.getInclination();
        // revolutions per day -> radians per minute
        double meanMotionRad = meanMotion/229.1831180523293;
    	meanPeriod = 86400.0/meanMotion;

    	SGP4Unit.GravConstants gvc = SGP4Unit.getgravconst(SGP4Unit.GravConstType.wgs84);
    	// Recomputes the semi-major axis from mean motion with the WGS-84 xke constant, so
    	// getSemiMajorAxis reports this value rather than elements.getSemiMajorAxis().
    	ao = Math.pow(gvc.xke/meanMotionRad, 2.0/3.0);
	}

	public J2Calculator(String name,
			int satid,
			SatelliteState state,
			double time,
			J2Parameters params,
			double relTol,
			double absTol)
	{
		// Converts the state vector at the given time to elements using the μ from params, so the
		// same μ drives both the conversion and the propagation.
		this(name,satid,new KeplerianElements(state,time,params.getMu()),params,relTol,absTol);
	}
	
	public J2Calculator(String name,
			int satid,
			TLE tle,
			J2Parameters params,
			double relTol,
			double absTol)
	{
		this(name,satid,new KeplerianElements(tle),params,relTol,absTol);
	}

	
	public KeplerianElements getKeplerianElements() {return prop.getInitialElements();}
	
	/**
	 * Fills the caller's BodyState in place and returns that same object; only position and
	 * velocity are written.
	 */
	@Override
	public BodyState getBodyState(double time, BodyState state)
	{
		KeplerianElements orbit = prop.propagate(time);
		SatelliteState 	  satState = KeplerianUtils.getStateJ2000(orbit);
		double[] pos = satState.getPosition();
		double[] vel = satState.getVelocity();
		
		state.position.set(pos[0], pos[1], pos[2]);
		state.velocity.set(vel[0], vel[1], vel[2]);
				
		return state;
		
	}

	@Override
	public String getSatelliteName()
	{
		return getTargetID().name();
	}

	@Override
	public int getSatelliteNumber()
	{
		return satID;
	}

	@Override
	public PropagationSource getPropagationType()
	{
		return PropagationSource.KeplerianElements;
	}

	@Override
	public double getMeanOrbitalPeriod()
	{
		return meanPeriod;
	}

	@Override
	public double getSemiMajorAxis()
	{
		return ao;
	}

	@Override
	public double getInclination()
	{
		return getKeplerianElements().getInclination();
	}

	@Override
	public double getEccentricity()
	{
		return getKeplerianElements().getEccentricity();
	}
	
}
