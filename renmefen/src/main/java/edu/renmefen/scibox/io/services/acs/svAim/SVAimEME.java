/*
 * Aims along a fixed direction given as a VecUTP. createFunc converts it to Cartesian once, and at
 * every time the function copies that same vector into the caller's buffer, whatever the
 * trajectory is doing.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVAimEME extends SVAimDataUTPBase {
    public SVAimEME() {
        super();
    }

    public SVAimEME(VecUTP coord) {
        super(coord);
    }

    @Override
    public SVAim createFunc(final SpaceTrajectory sv) {
        final VecXYZ u = coord.getXYZ(new VecXYZ());
        return new SVAimBase<SVAimEME>(this, sv) {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ v) {
                return v.setTo(u);
            }
        };
    }
}
