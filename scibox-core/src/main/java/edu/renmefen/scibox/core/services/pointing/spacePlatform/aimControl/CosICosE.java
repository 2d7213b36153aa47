package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.services.function.DoubleFunction;
import edu.renmefen.si.core.services.function.DoubleFunctionBase;

/**
 *
 * CosICosE is a function of emission to give cosine incident angle and
 * cosine emission angle as function of distance.
 *
 */
public class CosICosE extends DoubleFunctionBase implements DoubleFunction
{
	double distance = 0;
	double phase0 = 0; // positive for forward + scattering
	private double rd;
	double radius; // planet radius in density units;
	
    /**
     * @param distance - spacecraft range to planet in density units
     * @param phase - SC phase angle
     */
	public CosICosE (double distance, double phase, double radius)
	{
		this.radius = radius;
		set(distance, phase);
	}
	
	/**
	 * Until set is called, distance, phase and rd stay zero.
	 */
	public CosICosE (double sphereRadius)
	{
	    this.radius = sphereRadius;
	}

	public void set(double distance, double phase)
	{
		this.distance = distance;
		// distance must be nonzero, since rd is radius divided by distance.
		this.rd = radius / distance;
		this.phase0 = phase;
	}
	
	/**
	 * @param emission emissionAngle
	 * @return incident angle
	 */
	public double getIncident(double emission)
	{
		// If sin(emission)*rd exceeds 1 in magnitude, asin returns NaN. Example: rd 0.5 and
		// emission pi/2 give t = pi/6, so incident = phase - pi/3.
		double t = Math.asin(Math.sin(emission)*rd);
		return phase0 - (emission - t);
	}
	
	/**
	 * @param emission emissionAngle
	 * @return cosIncident * cosEmission
	 */
	public double getValue(double emission)
	{
	    double incident = getIncident(emission);
		return Math.cos(incident) * Math.cos(emission);
	}
}
