/*
 * Builds a nadir-pointing frame from the trajectory's position and velocity. Z points opposite the
 * position, y is the normalized cross product of z and the velocity, and x is y cross z, which
 * makes x perpendicular to both and close to the velocity. The static create method gives this
 * attitude for a trajectory in one call.
 */
package edu.renmefen.scibox.io.services.acs.svAttitude;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAttitude;
import edu.renmefen.scibox.io.services.acs.SVAttitudeSpec;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVNadirAttitude implements SVAttitudeSpec {
    @Override
    public SVAttitude createFunc(final SpaceTrajectory sv) {
        return new SVAttitudeBase<SVNadirAttitude>("NadirAttitude", this, sv) {
            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) {
                //nadir vector
                VecXYZ zn = sv.bodyState().position().getValue(t).norm().negate();

                //velocity vector
                VecXYZ xn = sv.bodyState().velocity().getValue(t).norm();

                //make y-axis perpendicular to nadir and velocity
                VecXYZ yn = VecXYZ.createCross(zn, xn).norm();

                //make x-axis perpendicular to z & y and close to velocity
                xn.setToCross(yn, zn);

                // xn was overwritten in place by the second cross product, so the x axis stored
                // here is the corrected axis, not the raw velocity direction.
                return buf.setTo(xn, yn, zn);
            }
        };
    }
    public static SVAttitude create(SpaceTrajectory sv) {
        return new SVNadirAttitude().createFunc(sv);
    }

}
