/*
 * Stores a surface location as height, right ascension and declination, and turns it into a
 * Cartesian vector for a given body radius. equals and hashCode compare all three values exactly.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.services.geometry.VecXYZ;

public class LocalTimeSurface
{
    public double h; // height above datum in km
    public double ra; // right ascension in j2000 radians
    public double dec; // latitude in rad
    
    /**
     * The LATITUDE argument is stored in dec.
     */
    public LocalTimeSurface(double h, double ra, double LATITUDE)
    {
        this.h = h;
        this.ra = ra;
        this.dec = LATITUDE;
    }
    
    /**
     * Uses buf.z to hold the distance radius + h before overwriting it. For example, radius 10, h
     * 0, ra 0 and dec 0 give (10, 0, 0); dec of a right angle puts the point on +Z.
     */
    public VecXYZ getVecXYZ(double radius, VecXYZ buf)
    {
        buf.z = radius + h;
        double cost = Math.cos(dec);
        buf.x = buf.z * Math.cos(ra)*cost;
        buf.y = buf.z * Math.sin(ra)*cost;
        buf.z = buf.z * Math.sin(dec);
        return buf;
    }

    /**
     * Works on bit patterns, so NaN matches NaN while 0.0 and -0.0 differ, in step with equals.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(dec);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(h);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(ra);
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
        LocalTimeSurface other = (LocalTimeSurface) obj;
        if (Double.doubleToLongBits(dec) != Double.doubleToLongBits(other.dec))
            return false;
        if (Double.doubleToLongBits(h) != Double.doubleToLongBits(other.h))
            return false;
        if (Double.doubleToLongBits(ra) != Double.doubleToLongBits(other.ra))
            return false;
        return true;
    }
}
