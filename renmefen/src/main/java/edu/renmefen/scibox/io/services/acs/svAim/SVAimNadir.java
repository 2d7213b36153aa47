/*
 * Aims opposite the spacecraft's body-state position vector. The position at time t is read into
 * the caller's buffer, negated and normalized there, so the buffer itself holds the returned unit
 * vector.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVAimNadir implements SVAimSpec {
    @Override
    public SVAim createFunc(SpaceTrajectory sv) {
        return new SVAimBase<SVAimNadir>(this, sv) {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ v) {
                return sv.bodyState().position().getValue(t, v).negate().norm();
            }
        };
    }
}
