/*
 * Supplies an astronomy model whose base frame is EME2000. Ephemerides come from the SPK data
 * built by the BSPBuilder. The ECI-to-J2000 step is a fixed identity transform from EME2000 to
 * itself. TLE orbiters are propagated with Sgp4J2KOrbiter. The constructor builds the Earth body
 * once, and every orbiter made by createOrbiter shares that instance.
 */
package edu.renmefen.scibox.io.services.astroModel;

import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.services.bodyState.FixFrameTransformFunction;
import edu.renmefen.scibox.core.services.bodyState.FixFrameTransformFunctionBase;
import edu.renmefen.scibox.core.services.bodyState.FrameTransformFunction;
import edu.renmefen.scibox.io.services.celestial.IAUCelestialBody.EarthMoonBody;
import edu.renmefen.scibox.io.services.celestial.WGS84;
import edu.renmefen.scibox.io.services.env.AstroModel;
import edu.renmefen.scibox.io.services.spice.spk.BSPBuilder;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbiter;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.IAU80;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2.Sgp4J2KOrbiter;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class EME2000Model implements AstroModel
{
	BSPBuilder spk;
	FixFrameTransformFunction identity;
	Planet earth;
	
	/**
	 * spk must be assigned before createEarth runs, because createEarth reads spk.get().
	 * IAU80.init() runs here so it completes before any orbiter can be created.
	 */
	public EME2000Model(BSPBuilder spk)
	{
		this.spk  = spk;
		IAU80.init();
		identity = new FixFrameTransformFunctionBase(MatrixXYZ.IDENTITY, EME2000.ID, EME2000.ID); 
		earth = createEarth();
	}
	
	@Override
	public FrameID getBaseFrame()
	{
		return EME2000.ID;
	}

	/**
	 * Builds a fresh Planet on each call, whereas getEarth returns the instance cached by the
	 * constructor.
	 */
	@Override
	public Planet createEarth()
	{
		return WGS84.createDE(1.5384615384615385e-07, spk.get());
	}

	public Planet getEarth()
	{
		return earth;
	}
	
	@Override
	public BodyStateFunction getEarthToMoon()
	{
		return create(IAUPlanetBody.Earth.getBodyID(), EarthMoonBody.Moon.getBodyID());
	}
	
	@Override
	public FrameTransformFunction getECIToJ2K()
	{
		return identity;
	}

	/**
	 * Each call returns a new thread-safe ephemeris from spk as is, with no frame transform,
	 * unlike the TEME model.
	 */
	@Override
	public BodyStateFunction create(EphemerisID center, EphemerisID target)
	{
		return spk.get().createThreadSafeEphemeris(center, target);
	}

	@Override
	public TLEOrbiter createOrbiter(String name , TLE tle)
	{
		return new Sgp4J2KOrbiter(earth, name, tle);
	}


}
