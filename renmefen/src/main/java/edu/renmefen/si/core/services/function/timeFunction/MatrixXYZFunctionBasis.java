package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * This class produces a orthogonal matrix (m^T = m^-1) from three unit
 * orthogonal basis vectors
 */
public abstract class MatrixXYZFunctionBasis extends MatrixXYZFunctionBase
{

    /**
     * @param source
     * @param target
     */
    protected MatrixXYZFunctionBasis(final FrameID source, final FrameID target)
    {
        super(source, target);
    }

    /**
     * The subclass needs to implement this method
     * 
     * @param t
     * @param basis
     */
    protected abstract void setBasis(double t, VecXYZBasis basis);

    public MatrixXYZ getMatrixXYZ(final double t, final MatrixXYZ buf)
    {
        // A new basis is allocated on each call, so concurrent evaluations do not share it.
        final VecXYZBasis basis = new VecXYZBasis();
        // The matrix is orthogonal only if the subclass supplies three unit, mutually orthogonal
        // vectors.
        setBasis(t, basis);
        return basis.set(buf);
    }

}
