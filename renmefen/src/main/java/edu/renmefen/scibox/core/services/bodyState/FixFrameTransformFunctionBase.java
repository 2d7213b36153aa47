/*
 * A frame transform whose matrix does not depend on time. getMatrixXYZ copies the stored rotation
 * into the caller's buffer, while getFrameTransform returns the stored matrix itself.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class FixFrameTransformFunctionBase extends FrameTransformFunctionBase implements FixFrameTransformFunction
{
    public FixFrameTransformFunctionBase(MatrixXYZ rot, FrameID sourceFrame, FrameID targetFrame)
    {
        super(sourceFrame, targetFrame);
        this.rot = rot;
    }

    @Override
    public MatrixXYZ getMatrixXYZ(double et, MatrixXYZ buf)
    {
        return buf.setTo(rot);
    }

    @Override
    public MatrixXYZ getFrameTransform() { return rot; }
    
    /**
     * Held by reference, so any later change to the matrix passed in shows up in later results.
     */
    MatrixXYZ rot;
}
