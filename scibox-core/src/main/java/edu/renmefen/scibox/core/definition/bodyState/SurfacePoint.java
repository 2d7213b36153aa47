/*
 * Holds a height and a VecUTP angle pair, with equality and hashing over both fields.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.geometry.VecUTP;

/**
 * A surface point is all about a lat/lon of a point at a height above a
 * reference sphere.
 * The surface point class does not have to describe a real world surface.
 */

public class SurfacePoint implements PublicFields
{
    public double h; // height above origin
    public VecUTP coord;
    
    /**
     * Leaves coord null; theta(), phi() and toString then throw NullPointerException, while
     * hashCode and equals handle the null.
     */
    public SurfacePoint(){}
    /**
     * Arguments come as (h, phi, theta), and VecUTP is built with phi first.
     */
    public SurfacePoint(double h, double phi, double theta)
    {
        this.h = h;
        this.coord = new VecUTP(phi, theta);
    }
    public SurfacePoint(double h, VecUTP loc)
    {
        this.h = h;
        this.coord = loc;
    }
    public SurfacePoint(VecUTP loc)
    {
        this.h = 0;
        this.coord = loc;
    }
    public SurfacePoint setTo(SurfacePoint surface)
    {
        h = surface.h;
        // Replaces coord with a new VecUTP built from the source's instead of sharing its
        // reference; a source with a null coord is not handled.
        coord = new VecUTP(surface.coord);
        return this;
    }
    
    public VecUTP coord(){ return coord; }
    public double theta(){ return coord.theta; }
    public double phi(){ return coord.phi; }

    @Override
    public String toString()
    {
        // Prints phi in degrees, labelled east, before theta.
        return String.format("(%6.3f, %6.3fE, %6.3f)", h, Math.toDegrees(coord.phi), Math.toDegrees(coord.theta));
    }
	
	@Override
	public int hashCode() 
	{
	    final int prime = 31;
	    int result = 1;
	    result = prime * result + ((coord == null) ? 0 : coord.hashCode());
	    long temp;
	    // Comparing bit patterns means 0.0 and -0.0 count as different, and NaN equals NaN,
	    // consistently in hashCode and equals.
	    temp = Double.doubleToLongBits(h);
	    result = prime * result + (int) (temp ^ (temp >>> 32));
	    return result;
	}
	@Override
	public boolean equals(Object obj)
	{
	    if (this == obj)
		return true;
	    if (obj == null)
		return false;
	    if (getClass() != obj.getClass())
		return false;
	    SurfacePoint other = (SurfacePoint) obj;
	    if (coord == null) {
		if (other.coord != null)
		    return false;
	    } else if (!coord.equals(other.coord))
		return false;
	    if (Double.doubleToLongBits(h) != Double.doubleToLongBits(other.h))
		return false;
	    return true;
	}
}
