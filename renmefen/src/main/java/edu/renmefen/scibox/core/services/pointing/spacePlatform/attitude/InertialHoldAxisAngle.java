/*
 * Holds one inertial orientation. The axis-angle is turned into a matrix once at construction, and
 * getSC2J copies that matrix into the caller's matrix for any et.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.attitude;

import edu.renmefen.scibox.core.definition.frames.PlatformID;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.SCAttitudeBase;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class InertialHoldAxisAngle extends SCAttitudeBase
{
    MatrixXYZ hold;
    protected AxisAngle axisAngle;
    
    public InertialHoldAxisAngle(String name, PlatformID id, AxisAngle axisAngle)
    {
        super(name, id);
        this.axisAngle = axisAngle;
        this.hold = axisAngle.getMatrix(new MatrixXYZ());
    }
    
    @Override
    public MatrixXYZ getSC2J(double et, MatrixXYZ sc2jInertial)
    {
        // The caller's matrix is filled, so the held matrix is never handed out.
        return sc2jInertial.setTo(hold);
    }
}
