/*
 * Frame transform whose matrix is assembled from three basis vectors that a subclass computes for
 * a given time in setBasis. getMatrixXYZ recomputes the basis only when t differs from the last
 * time, then builds the matrix from xn, yn and zn.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class FrameTransformFunctionBasis extends FrameTransformFunctionBase {
	protected VecXYZ xn = new VecXYZ();
	protected VecXYZ yn = new VecXYZ();
	protected VecXYZ zn = new VecXYZ();
	
	double tlast = Double.NEGATIVE_INFINITY;
	
	public FrameTransformFunctionBasis(FrameID sourceID, FrameID targetID) {
		super(sourceID, targetID);
	}

	@Override
	public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ rot) {
		if (tlast != t) {
			setBasis(t);
			tlast = t;
		}
		// The matrix is rebuilt from the cached vectors on every call; alternating times, such as
		// derivative's t+0.5 and t-0.5, rerun setBasis each time.
		return rot.setTo(xn, yn, zn);
	}
	
	protected abstract void setBasis(double t);
}
