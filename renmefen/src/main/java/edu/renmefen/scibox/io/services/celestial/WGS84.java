/*
 * Builds Earth as a WGS84 ellipsoid with fixed equatorial radius, flattening and gravitational
 * parameter, rotated by EarthTransforms. createDE wraps that body in a Planet orbiting the Sun.
 * The Sun-to-Earth state comes from SPK ephemeris data, while the orbital period and semi-major
 * axis come from DE402Orbit.Earth.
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
    public static final double a = 6378.137;    //Earth Equatorial Radius  (km)
    /**
     * Stored separately from GM; 398600.4418e9 / 6.67e-11 is about 5.976e24, close to but not
     * equal to this value.
     */
    public static final double mass = 5.98e24;
    public static final double G = 6.67e-11;
    /**
     * Earth's rotation rate in radians per second.
     */
    public static final double omega = 7.292115e-005;
    /**
     * Equal to about 1/298.257.
     */
    public static final double f = 0.003352810664781205;   //Earth Polar Flattening
    /**
     * Kept in km^3/s^2 and exposed through getGM.
     */
    private static double GM = 398600.4418;           //Earth gravitational parameter (km^3/s^2)
    public WGS84(double epsilon)
    {
        super(IAUPlanetBody.Earth.getBodyID(), "WGS84", new Ellipsoid(a, f), GM, epsilon, new EarthTransforms());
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

    /**
     * The stream is closed when the try block ends, after the pool has taken in the SPK data. The
     * name passed to SPKReader is always "de403.bsp", whatever DE_BSP_FILE_NAME is. Only
     * IOException is wrapped in BuildException; other exceptions propagate.
     */
    public static Planet createDE(double latitudeEpsilon, String DE_BSP_FILE_NAME) throws BuildException
    {
        final SpiceEphemerisID spiceID = new SpiceEphemerisID();
        try ( final InputStream is = ResourceLoader.loadFile(WGS84.class, DE_BSP_FILE_NAME) )
        {
            SPKEphemerisPool spk = SPKReader.read(is, "de403.bsp", spiceID);
            EMEEphemerisPool pool = new EMEEphemerisPool("");
            pool.addAll(spk);
            return createDE(latitudeEpsilon, pool);
        }
        catch (IOException e)
        {
            throw new BuildException("Error creating WGS84-DE model", e);
        }
    }

    /**
     * Accepts a pool that is already built, so several models can share one loaded ephemeris.
     */
    public static Planet createDE(double latitudeEpsilon, EMEEphemerisPool spk)
    {
        // Only the Sun-to-Earth state is taken from the pool; the period and semi-major axis below
        // come from DE402Orbit.Earth, not from the SPK data.
        BodyStateFunction sunToEarth = spk.createThreadSafeEphemeris(IAUSun.Sun, IAUPlanetBody.Earth.getBodyID());
        DE402Orbit earthOrbit = DE402Orbit.Earth;
        return new PlanetBase(IAUSun.Sun, new WGS84(latitudeEpsilon), sunToEarth,
                              earthOrbit.getOrbit().getMeanOrbitalPeriod(),
                              earthOrbit.getOrbit().getSemiMajorAxis());
    }

}
