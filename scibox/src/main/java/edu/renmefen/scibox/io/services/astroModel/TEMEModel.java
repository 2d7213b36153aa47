/*
 * Provides the astro model whose base frame is TEME. SPK ephemerides are wrapped in a J2K-to-TEME
 * transform so every body state returned by create is in TEME, and getECIToJ2K hands back the
 * reverse transform. TLE orbiters use Sgp4TEMEOrbiter with the Earth built in the constructor. The
 * constructor must assign spk before createEarth, which reads it.
 */
package edu.renmefen.scibox.io.services.astroModel;

import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionTransformed;
import edu.renmefen.scibox.core.services.bodyState.FrameTransformFunction;
import edu.renmefen.scibox.io.services.astroModel.teme.Sgp4TEMEOrbiter;
import edu.renmefen.scibox.io.services.astroModel.teme.WGS84_TEME;
import edu.renmefen.scibox.io.services.celestial.IAUCelestialBody.EarthMoonBody;
import edu.renmefen.scibox.io.services.celestial.J2K2TEME;
import edu.renmefen.scibox.io.services.celestial.TEME2J2K;
import edu.renmefen.scibox.io.services.env.AstroModel;
import edu.renmefen.scibox.io.services.spice.spk.BSPBuilder;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbiter;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.IAU80;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;

public class TEMEModel implements AstroModel
{
    BSPBuilder spk;
    TEME2J2K teme2j;
    J2K2TEME j2teme;
    /**
     * Built once in the constructor; getEarth returns this instance and createOrbiter passes it to
     * each orbiter.
     */
    private WGS84_TEME earth;

    public TEMEModel(BSPBuilder spk)
    {
        this.spk = spk;
        IAU80.init();
        // Both transforms are built once with the same arguments and reused by every later call.
        this.teme2j = new TEME2J2K(4,2,'a');
        this.j2teme = new J2K2TEME(4,2,'a');
        earth = this.createEarth();
    }

    public Planet getEarth()
    {
        return earth;
    }

    @Override
    public FrameID getBaseFrame()
    {
        return TEME.ID;
    }

    @Override
    public WGS84_TEME createEarth()
    {
        // Builds a new WGS84_TEME on each call rather than returning the cached earth.
        return WGS84_TEME.createDE(1.0/6500000,this.spk.get());
    }

    @Override
    public BodyStateFunction getEarthToMoon()
    {
        // Goes through create, so the Earth-to-Moon state is also converted to TEME.
        return this.create(IAUPlanetBody.Earth.getBodyID(),EarthMoonBody.Moon.getBodyID());
    }

    @Override
    public FrameTransformFunction getECIToJ2K()
    {
        return teme2j;
    }

    @Override
    public BodyStateFunction create(EphemerisID center,EphemerisID target)
    {
        // Each call makes a new thread-safe ephemeris and wraps it with the shared j2teme
        // transform.
        return new BodyStateFunctionTransformed(j2teme,spk.get().createThreadSafeEphemeris(center,target));
    }

    @Override
    public TLEOrbiter createOrbiter(String name,TLE tle)
    {
        return new Sgp4TEMEOrbiter(earth, name, tle);
    }

}
