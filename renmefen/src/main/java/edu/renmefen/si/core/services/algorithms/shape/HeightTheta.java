package edu.renmefen.si.core.services.algorithms.shape;

import edu.renmefen.si.core.services.geometry.XY;

/**
 * A class to hold a surface pixel's height (normal up) and theta (normal angle in polar
 * coordinates).
 *
 */
public class HeightTheta
{
	public double h;
	public double theta;
	
	public HeightTheta(double h, double theta)
	{
		super();
		this.h = h;
		this.theta = theta;
	}
	
	/**
	 * Gives an offset of length h along the normal angle theta, relative to the surface point
	 * rather than the body center.
	 */
	public XY getXY()
	{
		return new XY(h*Math.cos(theta),h*Math.sin(theta));
	}
	
	@Override
	public String toString()
	{
		return h+" "+Math.toDegrees(theta);
	}
}
