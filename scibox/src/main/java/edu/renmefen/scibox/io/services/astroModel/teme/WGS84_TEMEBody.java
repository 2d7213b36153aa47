/*
 * Holds WGS84 constants for the Earth and builds a body from an ellipsoid shape, the gravitational
 * parameter, a latitude tolerance and the TEME-to-Earth-fixed transform.
 */
package edu.renmefen.scibox.io.services.astroModel.teme;

import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.core.builders.factory.celestial.PlanetBodyBase;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Ellipsoid;

/** WGS84 Definition of the Earth
 * <p>
 * Per: <br>
 * <UL>
 * <LI>http://en.wikipedia.org/wiki/World_Geodetic_System
 * <LI>http://en.wikipedia.org/wiki/Geodetic_Reference_System_1980
 * <LI>DOD World Geodetic System 1984 Parameters and Applications
 * </UL>
 *
 */
class WGS84_TEMEBody extends PlanetBodyBase<Ellipsoid>
{
    /**
     * Equatorial radius in kilometres; together with flattening f it defines the ellipsoid.
     */
    public static final double  a       = 6378.137;
    public static final double  mass    = 5.98e24;
    public static final double  G       = 6.67e-11;
    /**
     * Rotation rate in radians per second, which TEMEToEFGTransform reports as its mean rotation
     * rate.
     */
    public static final double  omega   = 7.292115e-5;
    public static final double  f       = 1./298.257_223_563;
    
    public WGS84_TEMEBody(double epsilon)
    {
        super(IAUPlanetBody.Earth.getBodyID(), 
              "WGS84",
              new Ellipsoid(a, f),
              GM, epsilon,
              new TEMEToEFGTransform());
    }
     
    /**
     * Returns the stored mass constant, which is not derived from GM.
     */
    public double       getMass()  {return mass;}
    
    /**
     * GM in km^3/s^2, the unit that matches a. Being static, it is set when the class loads,
     * before the constructor passes it to the base.
     */
    private static double   GM   = 398600.4418;
    
    public static double    getGM()  {return GM;}
}
