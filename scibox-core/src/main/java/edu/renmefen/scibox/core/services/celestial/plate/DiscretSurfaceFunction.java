package edu.renmefen.scibox.core.services.celestial.plate;

/**
 * A function of a surface (shell).
 * 
 *
 */
public interface DiscretSurfaceFunction {
	/**
	 * Get the value at theta and phi 
	 * @param theta longitude index
	 * @param phi   latitude index
	 * @return value at theta and phi
	 */
	public double getValue(int theta, int phi);
}
