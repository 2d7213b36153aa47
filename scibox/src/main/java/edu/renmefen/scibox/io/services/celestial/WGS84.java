/*
 * Models the Earth as a WGS84 ellipsoid with its own GM and mass, oriented by EarthTransforms. It
 * also builds a full Planet that pairs this body with a Sun-to-Earth state function from an SPK
 * ephemeris. The file-based createDE reads a bundled BSP resource into an ephemeris pool and
 * passes it to the pool-based createDE. That overload wraps the body, the ephemeris, and the Earth
 * orbit's mean period and semi-major axis in a PlanetBase.
 */
package edu.renmefen.scibox.io.services.celestial;

import edu.renmefen.scibox.core.builders.factory.celestial.DE402Orbit;
import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.core.builders.factory.celestial.IAUSun;
import edu.renmefen.scibox.core.builders.factory.celestial.PlanetBase;
import edu.renmefen.scibox.core.builders.factory.celestial.PlanetBodyBase;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Ellipsoid;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisPool;
import edu.renmefen.scibox.io.services.celestial.ssbody.EarthTransforms;
import edu.renmefen.scibox.io.services.spice.spk.SPKEphemerisPool;
import edu.renmefen.scibox.io.services.spice.spk.SPKReader;
import edu.renmefen.scibox.io.services.spice.spk.SpiceEphemerisID;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.classUtil.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;

public class WGS84 extends PlanetBodyBase<Ellipsoid>
{
    /**
     * a is in km and, with flattening f, defines the ellipsoid shape. getMass returns mass as
     * stored rather than deriving it from GM and G, so the two values are independent.
     */
    public static final double a = 6378.137;
    public static final double mass = 5.98e24;
    public static final double G = 6.67e-11;
    public static final double omega = 7.292115e-5;
    public static final double f = 0.003352810664781205;
    /**
     * Held in km^3/s^2 and shared by every instance; getGM returns it without needing an object.
     */
    private static double GM = 398600.4418;


    /**
     * epsilon is passed to the base unchanged; createDE supplies its latitudeEpsilon here.
     */
    public WGS84(double epsilon)
    {
        super(IAUPlanetBody.Earth.getBodyID(), "WGS84", new Ellipsoid(a, f), GM, epsilon, new
                EarthTransforms());
    }


    @Override
    public double getMass()
    {
        return mass;
    }
    
    
    public static double getGM()
    {
       return GM; 
    }
    
    
    
    public static Planet createDE(double latitudeEpsilon, String DE_BSP_FILE_NAME)
            throws BuildException
    {
        
        SpiceEphemerisID spiceID = new SpiceEphemerisID();
        // The resource is looked up relative to WGS84, and try-with-resources closes the stream
        // once the pool is built.
        try(InputStream is = ResourceLoader.loadFile(WGS84.class, DE_BSP_FILE_NAME))
        {
            // The fixed name "de403.bsp" is passed to the reader regardless of which file
            // DE_BSP_FILE_NAME loads.
            SPKEphemerisPool spk = SPKReader.read(is, "de403.bsp", spiceID);
            EMEEphemerisPool pool = new EMEEphemerisPool("");
            pool.addAll(spk);
            return createDE(latitudeEpsilon, pool);
        }
        catch (IOException e)
        {
            // Only IOException is wrapped as BuildException; other exceptions propagate unchanged.
            throw new BuildException("Error creating WGS84-DE model", e);
        }
    }
    

    public static Planet createDE(double latitudeEpsilon, EMEEphemerisPool spk)
    {
        // Sun-to-Earth states come from the supplied pool.
        BodyStateFunction sunToEarth = spk.createThreadSafeEphemeris(IAUSun.Sun,
                IAUPlanetBody.Earth.getBodyID());
        // Orbital period and semi-major axis come from DE402Orbit.Earth, not from the pool, so
        // they do not change with the ephemeris file.
        DE402Orbit earthOrbit = DE402Orbit.Earth;
        return new PlanetBase(IAUSun.Sun, new WGS84(latitudeEpsilon), sunToEarth,
                earthOrbit.getOrbit().getMeanOrbitalPeriod(), earthOrbit.getOrbit().getSemiMajorAxis());
    }
}
