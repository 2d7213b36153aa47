/*
 * Aims at a point fixed in body-fixed coordinates. For each time, the point is rotated by the
 * trajectory's BCF2BCI matrix, the spacecraft position is subtracted, and the difference is
 * normalized into a unit line-of-sight vector.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVAimBodyFixPosition implements SVAimSpec {
    private VecXYZ pos;

    public SVAimBodyFixPosition(VecXYZ pos) {
        this.pos = pos;
    }

    /**
     * Leaves pos null, and getXYZ reads pos on every call.
     */
    public SVAimBodyFixPosition() {}

    public VecXYZ getPosition() {
        return pos;
    }

    @Override
    public SVAim createFunc(final SpaceTrajectory sv) {
        return new SVAimBase<SVAimBodyFixPosition>(this, sv) {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ v) {
                // The buffer v is never written; the result is the vector that createMXV produces.
                return VecXYZ
                        .createMXV(sv.BCF2BCI().getMatrixXYZ(t), SVAimBodyFixPosition.this.pos) // position of target point in BCI
                        .subtract(sv.bodyState().position().getValue(t)) // line of sight to target in BCI
                        .norm();
            }
        };
    }
}
