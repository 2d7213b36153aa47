/*
 * A transform from a frame to itself. getMatrixXYZ resets the caller's buffer to identity, while
 * getFrameTransform returns the matrix made by MatrixXYZ.create().
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class IdentityTransformFunction extends FixFrameTransformFunctionBase
{
    public IdentityTransformFunction(FrameID id)
    {
        super(MatrixXYZ.create(), id, id);
    }

    FrameID  id;
    @Override
    public MatrixXYZ getMatrixXYZ(double et, MatrixXYZ rot)
    {
        rot.setToIdentity();
        return rot;
    }

}
