package edu.renmefen.scibox.io.services.astroModel.teme;

import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.core.builders.factory.celestial.PlanetBodyBase;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Ellipsoid;

/**
 * WGS84 ellipsoidal Earth whose fixed frame is tied to TEME through TEMEToEFGTransform.
 */
class WGS84_TEMEBody extends PlanetBodyBase<Ellipsoid>
{
	/** earth equatorial radius */
    public static final double a  = 6378.137;  // km
	
	/** mass  of the earth 5.98E24 kg */
    public static final double mass = 5.98E24; // kg
    
    /** gravitational constant of the universe */
    public static final double G = 6.67e-11; // m^3/(kg * s^2)
	
	/** The rotation rate in radians per second */
    public static final double omega = 7.2921150e-5; // rad / sec
	
	/** f = 1/298.257223563 equivalent to b=6356.752314, for reference only */
	/** flattening factor for the earth */
    public static final double f =  0.0033528106647474805;
    
    /**
     * km^3/s^2, matching a in km. G * mass is about 3.989e14 m^3/s^2, or 398,866 km^3/s^2, so it
     * does not reproduce this value.
     */
    private static double GM = 398600.4418; // km^3 / sec^2
	

	
	public WGS84_TEMEBody(double epsilon)
	{
		// Each body gets its own new TEMEToEFGTransform.
		super(IAUPlanetBody.Earth.getBodyID(), "WGS84", new Ellipsoid(a, f), GM, epsilon, new TEMEToEFGTransform());

	}

	@Override
	public double getMass()
	{
		// In kg, not in the km-based units of GM.
		return mass;
	}
	
	public static double getGM()
	{
		return GM;
	}

}
