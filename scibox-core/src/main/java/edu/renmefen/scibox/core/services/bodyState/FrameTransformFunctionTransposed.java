package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * Transpose a frame transform.
 * 
 */
public class FrameTransformFunctionTransposed extends FrameTransformFunctionBase
{
    FrameTransformFunction func;


    /**
     * Create the inverse of a transformation from A to B.
     * 
     * @param func
     *            Transformation from A to B
     */
    public FrameTransformFunctionTransposed(FrameTransformFunction func)
    {
        // Source and target are swapped, so this maps B back to A.
        super(func.getTargetFrame(), func.getSourceFrame());
        this.func = func;
    }

    /**
     * Compute the Transformation matrix.
     */
    @Override
    public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ rot)
    {
        // rot is filled by func before it is transposed; for a rotation matrix the transpose
        // equals the inverse.
        return func.getMatrixXYZ(t,rot).transpose();
    }

}
