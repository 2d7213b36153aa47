/*
 * Provides the astro model whose base frame is EME2000. Ephemerides, including the Earth–Moon
 * state, come straight from the SPK builder, the ECI-to-J2K transform is an identity, and TLE
 * orbiters are propagated with Sgp4J2KOrbiter. The constructor initialises IAU80, builds the
 * identity transform and creates one Earth, which getEarth and createOrbiter reuse. createEarth
 * itself builds a new Planet on each call.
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
import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisPool;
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

    public EME2000Model(BSPBuilder spk)
    {
        // spk must be assigned before createEarth below, which reads it.
        this.spk = spk;
        IAU80.init();
        // Identity mapping from EME2000 to itself, since this model's base frame already is the
        // J2000 equatorial frame.
        identity = new FixFrameTransformFunctionBase(MatrixXYZ.IDENTITY,
                                                     EME2000.ID,
                                                     EME2000.ID);
        earth = this.createEarth();
    }

    @Override
    public FrameID getBaseFrame()
    {
        return EME2000.ID;
    }

    @Override
    public Planet createEarth()
    {
        // Builds a fresh Planet from the SPK data on each call; use getEarth for the instance made
        // in the constructor.
        return WGS84.createDE(1.0/6500000, this.spk.get());
    }

    public Planet getEarth()
    {
        return earth;
    }

    @Override
    public BodyStateFunction getEarthToMoon()
    {
        // Earth is the center and the Moon the target, in the argument order create expects.
        return this.create(IAUPlanetBody.Earth.getBodyID(),EarthMoonBody.Moon.getBodyID());
    }

    @Override
    public FrameTransformFunction getECIToJ2K()
    {
        return identity;
    }

    @Override
    public BodyStateFunction create(EphemerisID center,EphemerisID target)
    {
        // Calls spk.get() each time and returns a new thread-safe ephemeris with no frame
        // conversion.
        return spk.get().createThreadSafeEphemeris(center,target);
    }

    @Override
    public TLEOrbiter createOrbiter(String name,TLE tle)
    {
        // Every orbiter shares the Earth built in the constructor.
        return new Sgp4J2KOrbiter(earth, name, tle);
    }

}
