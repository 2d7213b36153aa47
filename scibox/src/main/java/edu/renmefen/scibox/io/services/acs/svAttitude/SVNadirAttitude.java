/*
 * Builds a nadir-pointing attitude. At each time z is the unit vector opposite the trajectory
 * position, x follows the velocity made perpendicular to z, and y = z × x.
 */
package edu.renmefen.scibox.io.services.acs.svAttitude;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAttitude;
import edu.renmefen.scibox.io.services.acs.SVAttitudeSpec;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVNadirAttitude implements SVAttitudeSpec
{

    @Override
    public SVAttitude createFunc(SpaceTrajectory sv)
    {
        return new SVAttitudeBase<SVNadirAttitude>("NadirAttitude",this,sv)
        {
            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
            {
                // Position and velocity are read fresh at each t, and velocity must not be
                // parallel to position or y has no direction. Example: position (7000,0,0) and
                // velocity (0,7.5,0) give z=(-1,0,0), x=(0,1,0), y=(0,0,-1).
                VecXYZ zn = sv.bodyState().position().getValue(t).norm().negate();
                VecXYZ xn = sv.bodyState().velocity().getValue(t).norm();
                VecXYZ yn = VecXYZ.createCross(zn, xn).norm();
                xn.setToCross(yn, zn);
                return buf.setTo(xn, yn, zn);
            }
        };
    }

    /**
     * Shortcut that makes a fresh spec and returns its attitude for sv.
     */
    public static SVAttitude create(SpaceTrajectory sv)
    {
        return new SVNadirAttitude().createFunc(sv);
    }
}
