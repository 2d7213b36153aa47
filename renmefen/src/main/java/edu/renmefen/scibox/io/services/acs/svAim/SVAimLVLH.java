/*
 * Aims along a direction fixed in the trajectory's LVLH frame. createFunc converts the VecUTP to
 * Cartesian once, and at each time the function multiplies it by the transpose of that time's LVLH
 * matrix, writing the product into the caller's buffer.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVAimLVLH extends SVAimDataUTPBase {
    public SVAimLVLH() {
        super();
    }

    public SVAimLVLH(VecUTP coord) {
        super(coord);
    }

    @Override
    public SVAim createFunc(final SpaceTrajectory sv) {
        final VecXYZ u = coord.getXYZ(new VecXYZ());
        return new SVAimBase<SVAimLVLH>(this, sv) {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ v) {
                return v.setToMTxV(sv.LVLH().getMatrixXYZ(t), u);
            }
        };
    }
}
