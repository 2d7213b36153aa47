/*
 * Surface location as a height h over an angular coordinate (phi, theta) held in a VecUTP.
 * Equality and hashing agree: h must match bit for bit, and the coordinate must match by
 * VecUTP.equals, with two null coordinates counting as equal.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.geometry.VecUTP;

public class SurfacePoint implements PublicFields
{
    public double h;
    public VecUTP coord;

    public SurfacePoint() { }

    /**
     * phi goes to VecUTP first, then theta; the other constructors keep the given VecUTP reference
     * itself.
     */
    public SurfacePoint(double h, double phi, double theta)
    {
        this.h = h;
        coord = new VecUTP(phi, theta);
    }
    
    public SurfacePoint(double h, VecUTP loc)
    {
        this.h = h;
        coord = loc;
    }

    public SurfacePoint(VecUTP loc)
    {
        this.h = 0;
        coord = loc;
    }

    public SurfacePoint setTo(SurfacePoint surface)
    {
        h = surface.h;
        // A new VecUTP is built here, unlike in the constructors, so this point does not share the
        // source's coordinate object.
        coord = new VecUTP(surface.coord);
        return this;
    }
    
    public VecUTP coord() { return coord; }
    public double theta() { return coord.theta; }
    public double phi() { return coord.phi; }
    
    @Override
    public String toString()
    {
        // Angles print in degrees with phi labelled east; h prints unchanged.
        return String.format("(%6.3f, %6.3fE, %6.3f)", h, Math.toDegrees(coord.phi), Math.toDegrees(coord.theta));
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((coord == null) ? 0 : coord.hashCode());
        long temp;
        // doubleToLongBits makes NaN match NaN and keeps 0.0 apart from -0.0, as equals does; for
        // h = 1.0 the bits 0x3FF0000000000000 fold to 0x3FF00000.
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
        if (coord == null)
        {
            if (other.coord != null)
                return false;
        }
        else if (!coord.equals(other.coord))
            return false;
        if (Double.doubleToLongBits(h) != Double.doubleToLongBits(other.h))
            return false;
        return true;
    }
}
