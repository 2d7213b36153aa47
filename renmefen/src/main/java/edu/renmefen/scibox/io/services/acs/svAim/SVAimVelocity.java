/*
 * Aims along the direction of motion. At each time the trajectory's body-state velocity is written
 * into the caller's buffer and normalized, so the result is the unit velocity vector held in that
 * buffer.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVAimVelocity implements SVAimSpec {
    @Override
    public SVAim createFunc(SpaceTrajectory sv) {
        return new SVAimBase<SVAimVelocity>(this, sv) {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ v) {
                return sv.bodyState().velocity().getValue(t, v).norm();
            }
        };
    }
}
