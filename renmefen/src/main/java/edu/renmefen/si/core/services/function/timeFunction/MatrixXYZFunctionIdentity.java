/*
 * Supplies a fixed 3x3 identity matrix between a source and a target frame at every time, through
 * the base class's combinator and derivative machinery.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 *  The identity matrix (1.0, 0.0, 0.0
 *                       0.0, 1.0, 0.0
 *                       0.0, 0.0, 1.0)
 */
public class MatrixXYZFunctionIdentity
        extends MatrixXYZFunctionBase
{

    /**
     * @param source
     * @param target
     */
    public MatrixXYZFunctionIdentity(final FrameID source, final FrameID target)
    {
        super(source, target);
    }
    
    double tLast = Double.NEGATIVE_INFINITY;
    MatrixXYZ lastBuffer = new MatrixXYZ();

    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction#getMatrixXYZ(double, edu.renmefen.si.core.services.geometry.MatrixXYZ)
     */
    @Override
    public MatrixXYZ getMatrixXYZ(final double t, final MatrixXYZ buf)
    {
        // The time is ignored; the identity is written into the caller's buffer and that same
        // buffer is returned, so nothing is allocated per call.
        return buf.setToIdentity();
    }

}
