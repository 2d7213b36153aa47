/*
 * Defines a fixed spacecraft body axis from a polar vector, converted to Cartesian once at
 * construction. Unlike UTPAim, equals and hashCode combine the StringID superclass result with the
 * polar value.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.services.collection.vector.StringFunc;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * SCAxis at values UTP 
 */

public class UTPAxis extends SCAxisBase
{
	private VecUTP rd;
	private VecXYZ v;
	
	public UTPAxis(String name, VecUTP polar)
	{
	    super(name);
		rd = polar;
		// getAxis returns this same object every time, so modifying it alters the axis.
		v = polar.createXYZ();
	}
	
	@Override
    public VecXYZ getAxis()
	{
		return v;
	}
	
	public VecUTP getUTPAxis()
	{
		return rd;
	}
	
	@Override
	public StringFunc getStringFunc()
	{
		// Lists the name, then phi, then theta.
		return new StringFunc(name(), rd.phi(), rd.theta());
	}

    @Override
    public int hashCode()
    {
        final int PRIME = 31;
        // Starts from the StringID hash, so the name affects it as well as rd.
        int result = super.hashCode();
        result = PRIME * result + ((rd == null) ? 0 : rd.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        UTPAxis other = (UTPAxis) obj;
        if (rd == null)
        {
            if (other.rd != null)
                return false;
        }
        else if (!rd.equals(other.rd))
            return false;
        return true;
    }
}
