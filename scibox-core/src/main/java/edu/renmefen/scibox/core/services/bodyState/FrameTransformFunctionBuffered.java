package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * A frame transform function whose matrix values are stored as a buffer for a single instance of time.
 * 
 */
public abstract class FrameTransformFunctionBuffered extends FrameTransformFunctionBase
{
    /**
     * Starts at negative infinity so the first call with any finite time fills the buffer; a NaN
     * time never matches and refreshes on every call.
     */
    double tlast = Double.NEGATIVE_INFINITY;
    private MatrixXYZ tBuffer = new MatrixXYZ();


    /**
     * Create a base frame transform.
     * 
     * @param sourceID
     * @param targetID
     */
    public FrameTransformFunctionBuffered(FrameID sourceID, FrameID targetID)
    {
        super(sourceID, targetID);
    }

    /**
     * Recomputes only when t differs from the previous call, so repeated queries at one time cost
     * a single update.
     */
    @Override
    public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ rot)
    {
        if (tlast != t)
        {
            update(t, tBuffer);
            // Set only after update returns, so a throwing update is retried on the next call.
            tlast = t;
        }
        // Copies into the caller's matrix, so callers never hold a reference to the shared buffer.
        return rot.setTo(tBuffer);
    }

    protected abstract void update(double et, MatrixXYZ buf);

}
