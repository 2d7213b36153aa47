/*
 * Gives the direction from the spacecraft to a target at a time: getXYZ asks the BodyStateFunction
 * for the state at et, writing into one BodyState owned by this object, and returns the result of
 * norm() on its position. Equality and hash depend only on the state function, so two aims with
 * different names and the same function are equal.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class EphemerisAim extends AimBase
{
    /**
     * Scratch state that every getXYZ call writes into, so all calls on one instance share it.
     */
    BodyState state = new BodyState();
    BodyStateFunction scToTarget;
    
    public EphemerisAim(String name, BodyStateFunction scToTarget)
    {
        super(name);
        this.scToTarget = scToTarget;
    }

    @Override
    public VecXYZ getXYZ(double et)
    {
        return scToTarget.getBodyState(et, state).position.norm();
    }

    public String getLabel()
    {
        return name();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only scToTarget, to match equals, which ignores the name.
        result = prime * result + ((scToTarget == null) ? 0 : scToTarget.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        EphemerisAim other = (EphemerisAim) obj;
        if (scToTarget == null) {
            if (other.scToTarget != null)
                return false;
        } else if (!scToTarget.equals(other.scToTarget))
            return false;
        return true;
    }
}
