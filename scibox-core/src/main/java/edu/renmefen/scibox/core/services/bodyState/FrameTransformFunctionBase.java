/*
 * Builds the frame-transform factories and the state rotation on top of a subclass's
 * getMatrixXYZ(t, buf). Each factory checks that the frame names line up, then returns an
 * anonymous transform that evaluates both transforms at the same t and multiplies them; nothing is
 * precomputed. MXV and MTxV rotate a body state and add a rate-of-rotation term to the velocity,
 * using a central difference of the matrix. The rotation, vector, state and derivative buffers are
 * instance fields, so each call overwrites what the previous call left in them.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class FrameTransformFunctionBase extends MatrixXYZFunctionBase implements FrameTransformFunction {
	private MatrixXYZ rotBuf = new MatrixXYZ();
	VecXYZ vBuf = new VecXYZ();
	private BodyState stateBuffer = new BodyState();
	
	protected FrameTransformFunctionBase(FrameID sourceFrame, FrameID targetFrame) {
		super(sourceFrame, targetFrame);
	}
	
	/**
	 * Holds the last derivative; derivative returns this same object.
	 */
	MatrixXYZ deriative = new MatrixXYZ();
	
	/**
	 * Central difference over one time unit: M(t+0.5) minus M(t-0.5), with no division, giving a
	 * rate per unit of t. Example: xx entries of 0.8 and 0.6 give 0.2. It leaves rotBuf holding
	 * M(t-0.5).
	 */
	private MatrixXYZ derivative(double t) {
		deriative = getMatrixXYZ(t + 0.5,deriative);
		getMatrixXYZ(t - 0.5, rotBuf);
		
		deriative.xx -= rotBuf.xx;
		deriative.xy -= rotBuf.xy;
		deriative.xz -= rotBuf.xz;

		deriative.yx -= rotBuf.yx;
		deriative.yy -= rotBuf.yy;
		deriative.yz -= rotBuf.yz;

		deriative.zx -= rotBuf.zx;
		deriative.zy -= rotBuf.zy;
		deriative.zz -= rotBuf.zz;

		return deriative;
	}
	
	@Override
	public FrameTransformFunction createTranspose() {
		// Swaps the source and target frames; the parent fills buf, and transpose() is applied to
		// that buffer.
		return new FrameTransformFunctionBase(getTargetFrame(), getSourceFrame()) {
			FrameTransformFunctionBase parent = FrameTransformFunctionBase.this;
			@Override
			public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) {
				return parent.getMatrixXYZ(t,buf).transpose();
			}
		};
	}

	@Override
	public FrameTransformFunction createLTXM(FrameTransformFunction leftSide) {		// LT x M
		// Frames are compared by name(). Both transforms must end in the same frame; for example,
		// this A to C and a left side B to C give A to B.
		if (!getTargetFrame().name().equals(leftSide.getTargetFrame().name()))
			throw new RuntimeException("Invalid frame transform " + getTargetFrame() + " vs " + leftSide.getTargetFrame());
		
		return new FrameTransformFunctionBase(getSourceFrame(), leftSide.getSourceFrame()) {
			FrameTransformFunctionBase parent = FrameTransformFunctionBase.this;
			@Override
			public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) {
				return parent.getMatrixXYZ(t,buf).LTXM(leftSide.getMatrixXYZ(t));
			}
		};
	}

	@Override
	public FrameTransformFunction createLXM(FrameTransformFunction leftSide) {
		// This target must be the left side's source; for example, this A to B and a left side B
		// to C give A to C.
		if (!getTargetFrame().name().equals(leftSide.getSourceFrame().name()))
			throw new RuntimeException("Invalid frame transform " + getTargetFrame() + " vs " + leftSide.getTargetFrame());
		
		return new FrameTransformFunctionBase(getSourceFrame(), leftSide.getTargetFrame()) {
			FrameTransformFunctionBase parent = FrameTransformFunctionBase.this;
			@Override
			public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) {
				return parent.getMatrixXYZ(t,buf).LXM(leftSide.getMatrixXYZ(t));
			}
		};
	}

	@Override
	public FrameTransformFunction createMXR  (FrameTransformFunction rightSide) {
		// The right side's target must be this source; for example, a right side A to B and this B
		// to C give A to C.
		if (!rightSide.getTargetFrame().name().equals(getSourceFrame().name()))
			throw new RuntimeException("Invalid frame transform " + rightSide.getTargetFrame() + " vs " + getSourceFrame());

		return new FrameTransformFunctionBase(rightSide.getSourceFrame(), getTargetFrame()) {
			FrameTransformFunctionBase parent = FrameTransformFunctionBase.this;
			@Override
			public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) {
				return parent.getMatrixXYZ(t,buf).MXR(rightSide.getMatrixXYZ(t));
			}
		};
	}
	

	@Override
	public FrameTransformFunction createMXRT (FrameTransformFunction rightSide) {
		// Both must start in the same frame; a right side A to B and this A to C give B to C,
		// because the transposed right side maps B to A.
		if (!rightSide.getSourceFrame().name().equals(getSourceFrame().name()))
			throw new RuntimeException("Invalid frame transform " + rightSide.getSourceFrame() + " vs " + getSourceFrame());

		return new FrameTransformFunctionBase(rightSide.getTargetFrame(), getTargetFrame()) {
			FrameTransformFunctionBase parent = FrameTransformFunctionBase.this;
			@Override
			public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) {
				return parent.getMatrixXYZ(t,buf).MXRT(rightSide.getMatrixXYZ(t));
			}
		};
	}
	
	/** Transform the body state vectors with this matrix */
	public BodyState MXV(BodyStateFunction func, double t, BodyState stateBuf) {
		// With a fixed matrix, as in FixFrameTransformFunctionBase, the two samples are equal, the
		// difference is zero, and the velocity reduces to M·v.
		func.getBodyState(t, stateBuffer);

		// Get velocity first, p in the wrong frame
		stateBuf.velocity.setTo(stateBuffer.position).MXV(derivative(t));
		
		// Must follow the derivative call, which leaves rotBuf at t-0.5; this refills it with M(t)
		// for both the velocity and the position.
		getMatrixXYZ(t, rotBuf);
		vBuf.setTo(stateBuffer.velocity).MXV(rotBuf);
		stateBuf.velocity.add(vBuf);
		
		// The input position is still intact here because stateBuffer is private and cannot be the
		// caller's stateBuf.
		stateBuf.position.setTo(stateBuffer.position).MXV(rotBuf);
		
		return stateBuf;
	}

	/** Transform the body state vectors with the transpose of this matrix */
	public BodyState MTxV(BodyStateFunction func, double t, BodyState stateBuf) {
		// Same steps as MXV, with every product taken with the transpose: the velocity is the
		// transposed difference times r plus the transposed M times v.
		func.getBodyState(t, stateBuffer);

		// Get velocity first, p in the wrong frame
		stateBuf.velocity.setTo(stateBuffer.position).MTxV(derivative(t));
		
		getMatrixXYZ(t, rotBuf);
		vBuf.setTo(stateBuffer.velocity).MTxV(rotBuf);
		stateBuf.velocity.add(vBuf);
		
		stateBuf.position.setTo(stateBuffer.position).MTxV(rotBuf);
		
		return stateBuf;
	}
}
