/*
 * Aims along the spacecraft's body-state position vector. At each time the position is written
 * into the caller's buffer and normalized, giving a unit vector that points away from the origin
 * of that position.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVAimPosition implements SVAimSpec {
    @Override
    public SVAim createFunc(SpaceTrajectory sv) {
        return new SVAimBase<SVAimPosition>(this, sv) {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ v) {
                return sv.bodyState().position().getValue(t, v).norm();
            }
        };
    }
}
