/*
 * Wraps another attitude spec and applies a constant rotation to its result. createFunc converts
 * the axis and angle to a matrix once and builds the base attitude for the same trajectory. At
 * each time the base matrix is then passed through MXR with that rotation.
 */
package edu.renmefen.scibox.io.services.acs.svAttitude;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAttitude;
import edu.renmefen.scibox.io.services.acs.SVAttitudeSpec;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class SVAttitudeOffset implements SVAttitudeSpec
{
    public SVAttitudeSpec base;
    /**
     * The default instance has a null axis, so offset.axis must be set before createFunc is
     * called.
     */
    public NormVectorAngle offset = new NormVectorAngle();

    public SVAttitudeOffset()
    {
    }

    public SVAttitudeOffset(SVAttitudeSpec base, NormVectorAngle hold)
    {
        this.base = base;
        this.offset = hold;
    }

    @Override
    public SVAttitude createFunc(SpaceTrajectory sv)
    {
        AxisAngle norm = new AxisAngle(offset.axis.createVector(), offset.angle);
        MatrixXYZ mat = norm.getMatrix(new MatrixXYZ());
        SVAttitude acs = base.createFunc(sv);

        return new SVAttitudeBase<SVAttitudeOffset>("SVAttitudeOffset",this,sv)
        {
            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
            {
                // The base attitude writes into buf first, then MXR applies the fixed offset
                // matrix computed once in createFunc.
                return acs.getMatrixXYZ(t,buf).MXR(mat);
            }
        };
    }

    @Override
    public String toString()
    {
        // Joins the base spec's text and the offset's text with a single space.
        return base.toString()+" "+offset.toString();
    }

}
