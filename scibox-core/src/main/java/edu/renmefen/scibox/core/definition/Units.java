package edu.renmefen.scibox.core.definition;

public class Units
{
	public final static double G = 6.67259e-20;    // km^3 / ( s^2 kg)
	public final static double c = 299792.458;    // Speed of Light km/s
	public final static double solarRadius = 696000.0;

	public final static double SunMass = 1.9891E30;   // Mass of the Sun in kg
	public final static double AU = 149597870.691;    // AU in km
	public final static double JCENTURYDAY= 36525.0; // Julian day per century
	/**
	 * 36525 days times 86400 seconds gives 3,155,760,000 seconds.
	 */
	public final static double JCENTURYSEC= 3155760E3; // Julian sec per century
	/**
	 * 365.25 days times 86400 seconds gives 31,557,600 seconds.
	 */
	public final static double EarthYear = 31.5576e6;

	/**
	 * 3600 arcseconds make one degree, about 0.01745 radians.
	 */
	public static double arcsec2radians(double arcsec){ return Math.toRadians(arcsec/60/60); }
}
