/*
 * Frame transform that uses one stored matrix at every time.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class FixFrameTransformFunctionBase extends FrameTransformFunctionBase implements FixFrameTransformFunction {
	/**
	 * getMatrixXYZ copies this matrix, but getFrameTransform returns the instance itself, so edits
	 * made through it change later results.
	 */
	MatrixXYZ rot;
	
	public FixFrameTransformFunctionBase(MatrixXYZ rot, FrameID sourceFrame, FrameID targetFrame) {
		super(sourceFrame, targetFrame);
		this.rot = rot;
	}
	
	@Override
	public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) {
		return buf.setTo(rot);
	}

	@Override public MatrixXYZ getFrameTransform() { return rot; }
}
