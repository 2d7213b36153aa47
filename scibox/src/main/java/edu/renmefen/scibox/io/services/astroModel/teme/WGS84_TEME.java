/*
 * Assembles an Earth model that pairs the WGS84 ellipsoid and TEME rotation with a heliocentric
 * orbit expressed in TEME, centred on the Sun. The constructor takes any Sun-to-Earth state
 * function and wraps it so that its states are rotated into TEME. The two factories differ only in
 * where that state function comes from.
 */
package edu.renmefen.scibox.io.services.astroModel.teme;

import edu.renmefen.scibox.core.builders.factory.celestial.DE402Orbit;
import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.core.builders.factory.celestial.IAUSun;
import edu.renmefen.scibox.core.builders.factory.celestial.PlanetBase;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisPool;
import edu.renmefen.scibox.io.services.celestial.TEME2J2K;

public class WGS84_TEME  extends PlanetBase
{
    public WGS84_TEME(double latitudeEpsilon, BodyStateFunction sunToEarth)
    {
        // Mean period and semi-major axis are taken from the DE402 Earth orbit, whichever
        // sunToEarth is supplied.
        super(IAUSun.Sun, 
              new WGS84_TEMEBody(latitudeEpsilon),
              new TEMEOrbitingEphmeris(sunToEarth, new TEME2J2K(4, 2, 'a')),
              DE402Orbit.Earth.getOrbit().getMeanOrbitalPeriod(), 
              DE402Orbit.Earth.getOrbit().getSemiMajorAxis());
    }

    //----------------------------------------------------------------------------//
    
    public static WGS84_TEME createDE(double latitudeEpsilon, EMEEphemerisPool spk)
    {
        // Takes a thread-safe Sun-to-Earth ephemeris from the pool, so the resulting model can be
        // shared across threads as far as that ephemeris allows.
        BodyStateFunction  sunToEarth  = spk.createThreadSafeEphemeris(IAUSun.Sun, IAUPlanetBody.Earth.getBodyID());
        
        return new WGS84_TEME(latitudeEpsilon, sunToEarth);
    }
    
    //----------------------------------------------------------------------------//
    
    /**
     * Creates WGS84_TEME using the position of the Earth in DE 402
     */
    public static WGS84_TEME    createDE402(double latitudeEpsilon)
    {        
        return new WGS84_TEME(latitudeEpsilon, DE402Orbit.Earth.getEMEOrbit());
    }
}
