/*
 * Wraps another transform, reports the reversed frame pair, and at each time returns the wrapped
 * matrix transposed in the caller's buffer.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class FrameTransformFunctionTransposed extends FrameTransformFunctionBase
{

    FrameTransformFunction func;

    public FrameTransformFunctionTransposed(FrameTransformFunction func)
    {
        super(func.getTargetFrame(), func.getSourceFrame());
        this.func = func;
    }

    @Override
    public MatrixXYZ getMatrixXYZ(double et, MatrixXYZ rot)
    {
        return func.getMatrixXYZ(et, rot).transpose();
    }

}
