package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * A transform function that returns the identity.
 * 
 */
public class IdentityTransformFunction extends FixFrameTransformFunctionBase
{
    FrameID id;


    /**
     * Create a Transformation of frame to itself
     */
    public IdentityTransformFunction(FrameID id)
    {
        // Source and target are the same frame.
        super(MatrixXYZ.create(), id, id);
    }

    /**
     * Compute the Transformation matrix.
     */
    @Override
    public MatrixXYZ getMatrixXYZ(double et, MatrixXYZ rot)
    {
        // The time is ignored and whatever rot held is overwritten.
        rot.setToIdentity();
        return rot;
    }

}
