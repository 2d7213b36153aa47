/*
 * Returns the normalized position that scToTarget gives at time t, reusing one BodyState as the
 * buffer. equals and hashCode depend only on scToTarget.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Aim point from spacecraft to direction of target
 *
 */
public class EphemerisAim extends AimBase
{
	BodyState state = new BodyState();
	BodyStateFunction scToTarget;
	
    public EphemerisAim(String name, BodyStateFunction scToTarget)
	{
		super(name);
		this.scToTarget = scToTarget;
	}
	
	@Override
    public VecXYZ getXYZ(double t)
	{	    
		// Only the position is used; velocity in the state is ignored.
		return scToTarget.getBodyState(t, state).position.norm();
	}
	
	public String getLabel()
	{
		return name();
	}

	/**
	 * The name takes no part in the hash or in equality, and the superclass is not consulted. Two
	 * aims with different names but the same scToTarget compare equal.
	 */
	@Override
	public int hashCode()
	{
	    final int prime = 31;
	    int result = 1;
	    result = prime * result + ((scToTarget == null) ? 0 : scToTarget.hashCode());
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
	    EphemerisAim other = (EphemerisAim) obj;
	    if (scToTarget == null)
	    {
	        if (other.scToTarget != null)
	            return false;
	    }
	    else if (!scToTarget.equals(other.scToTarget))
	        return false;
	    return true;
	}
    
}
