/*
 * Rotates a fixed spacecraft-frame boresight into the inertial frame at time t, using the
 * attitude's SC2J matrix.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Direction Aim from SC to aim target
 *
 */
public class InstrumentAim extends AimBase
{
    private VecXYZ boreSight;
    private SCAttitude acs;
    VecXYZ v = new VecXYZ();
    private MatrixXYZ sc2j = new MatrixXYZ();
    
    public InstrumentAim(String name, VecXYZ boreSight, SCAttitude acs)
    {
        super(name);
        this.boreSight = boreSight;
        this.acs = acs;
    }
    
    @Override
    public VecXYZ getXYZ(double t)
    {
        // Writes into the shared field v and returns it, so the next call overwrites a value a
        // caller still holds.
        return getXYZ(t, v);
    }
    
    @Override
    public VecXYZ getXYZ(double t, VecXYZ buf)
    {
        // Rotates straight into buf instead of copying as AimBase does. No normalization is
        // applied, so the result keeps boreSight's length.
        return buf.setToMXV(acs.getSC2J(t, sc2j), boreSight);
    }
}
