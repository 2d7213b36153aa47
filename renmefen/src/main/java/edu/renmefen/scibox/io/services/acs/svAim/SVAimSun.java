/*
 * Aims at the Sun. At each time, the trajectory's sun-to-system position is written into the
 * caller's buffer and normalized. The vector is then flipped so that the unit vector points from
 * the system back toward the Sun.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVAimSun implements SVAimSpec {
    @Override
    public SVAim createFunc(SpaceTrajectory sv) {
        return new SVAimBase<SVAimSun>(this, sv) {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ v) {
                return sv
                        .sunToSystem().position().getValue(t, v)
                        .norm()
                        // reversed direction of the normalized sun-to-system vector
                        .negate();
            }
        };
    }
}
