/*
 * A fixed aim given in polar (VecUTP) form. The constructor converts it to XYZ once, and getXYZ
 * then returns that same vector whatever the time. The text form adds phi and theta to the name,
 * and equality and hash use only the polar vector.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.services.collection.vector.StringFunc;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class UTPAim extends AimBase implements FixAim
{
    private VecUTP rd;
    private VecXYZ v;
    
    public UTPAim(String name, VecUTP polar)
    {
        super(name);
        rd = polar;
        // The XYZ form is computed once here, so no per-call conversion is needed.
        v = polar.createXYZ();
    }
    
    public VecUTP getUTP()
    {
        return rd;
    }

    @Override
    public VecXYZ getXYZ(double et)
    {
        // Returns the stored instance itself, so a caller that changes it changes this aim's
        // direction; AimBase.getXYZ(et, aim) copies it instead.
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
        return new StringFunc(name(), rd.phi(), rd.theta());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only rd takes part, matching equals; the name is ignored.
        result = prime * result + ((rd == null) ? 0 : rd.hashCode());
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
        UTPAim other = (UTPAim) obj;
        if (rd == null) {
            if (other.rd != null)
                return false;
        } else if (!rd.equals(other.rd))
            return false;
        return true;
    }

}
