/*
 * Builds an attitude from another attitude spec followed by a fixed rotation. createFunc turns the
 * offset's axis and angle into a rotation matrix once and creates the base attitude for the same
 * trajectory. Each query then takes the base matrix at time t and multiplies it by that rotation
 * through MXR.
 */
package edu.renmefen.scibox.io.services.acs.svAttitude;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAttitude;
import edu.renmefen.scibox.io.services.acs.SVAttitudeSpec;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class SVAttitudeOffset implements SVAttitudeSpec {
    public SVAttitudeSpec base;
    public NormVectorAngle offset = new NormVectorAngle();

    /**
     * Leaves base null, so base must be set before createFunc or toString is called.
     */
    public SVAttitudeOffset() {}
    public SVAttitudeOffset(SVAttitudeSpec base, NormVectorAngle hold) {
        this.base = base;
        this.offset = hold;
    }

    @Override
    public SVAttitude createFunc(SpaceTrajectory sv) {
        AxisAngle norm = new AxisAngle(offset.axis.createVector(),offset.angle);
        final MatrixXYZ mat = norm.getMatrix(new MatrixXYZ());
        final SVAttitude acs = base.createFunc(sv);
        return new SVAttitudeBase<SVAttitudeOffset>("SVAttitudeOffset", this, sv) {
            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) {
                return acs.getMatrixXYZ(t, buf).MXR(mat);
            }
        };
    }

    @Override
    public String toString() {
        return base.toString()+" "+offset.toString();
    }
}
