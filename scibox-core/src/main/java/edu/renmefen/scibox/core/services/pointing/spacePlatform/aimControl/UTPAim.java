/*
 * Holds a constant direction given in polar form. The Cartesian vector is computed once at
 * construction and returned for any t by both getXYZ forms. equals and hashCode depend only on the
 * polar value, not the name.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.services.collection.vector.StringFunc;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * SCAxis at values UTP 
 */

public class UTPAim extends AimBase implements FixAim
{
	private VecUTP rd;
	private VecXYZ v;
	
	public UTPAim(String name, VecUTP polar)
	{
	    super(name);
		rd = polar;
		// The one v object is returned by every getXYZ call, so a caller that modifies it changes
		// this aim.
		v = polar.createXYZ();
	}
	
	public VecUTP getUTP()
	{
		return rd;
	}
    
    @Override
    public VecXYZ getXYZ(double t)
    {
        return v;
    }
		
	@Override
    public VecXYZ getXYZ()
	{
		return v;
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
        final int prime = 31;
        int result = 1;
        result = prime * result + ((rd == null) ? 0 : rd.hashCode());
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
        UTPAim other = (UTPAim) obj;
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
