/*
 * Base for time-dependent rotation matrices between a source frame and a target frame. Each create
 * method checks by name that the frames line up, then returns a new transform that recomputes its
 * matrix at every time from this one and the other. MXV and MTxV rotate a whole body state, adding
 * the matrix's time derivative applied to the position into the rotated velocity. They share
 * buffer fields with derivative, so calls on one instance must not overlap.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class FrameTransformFunctionBase extends MatrixXYZFunctionBase implements FrameTransformFunction
{
    @Override
    public FrameTransformFunction createTranspose()
    {
        // Swaps the source and target frames. The transpose is applied to the caller's buffer on
        // each evaluation.
        return new FrameTransformFunctionBase(getTargetFrame(), getSourceFrame())
        {
            FrameTransformFunctionBase parent = FrameTransformFunctionBase.this;

            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) { return parent.getMatrixXYZ(t, buf).transpose(); }
        };
    }

    @Override
    public FrameTransformFunction createLTXM(FrameTransformFunction leftSide)
    {
        // Both transforms must end in the same target frame. The result runs from this source
        // frame to leftSide's source frame.
        if(!getTargetFrame().name().equals(leftSide.getTargetFrame().name())) throw new RuntimeException("Invalid frame transform " + getTargetFrame() + " vs " + leftSide.getTargetFrame());
        FrameTransformFunctionBase frame = new FrameTransformFunctionBase(getSourceFrame(), leftSide.getSourceFrame())
        {
            FrameTransformFunctionBase parent = FrameTransformFunctionBase.this;

            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) { return parent.getMatrixXYZ(t, buf).LTXM(leftSide.getMatrixXYZ(t)); }
        };
        return frame;
    }

    @Override
    public FrameTransformFunction createLXM(FrameTransformFunction leftSide)
    {
        // This target frame must equal leftSide's source frame, so the chain runs from this source
        // through this target to leftSide's target.
        if(!getTargetFrame().name().equals(leftSide.getSourceFrame().name())) throw new RuntimeException("Invalid frame transform " + getTargetFrame() + " vs " + leftSide.getTargetFrame());

        FrameTransformFunctionBase frame = new FrameTransformFunctionBase(getSourceFrame(), leftSide.getTargetFrame())
        {
            FrameTransformFunctionBase parent = FrameTransformFunctionBase.this;

            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) { return parent.getMatrixXYZ(t, buf).LXM(leftSide.getMatrixXYZ(t)); }
        };
        return frame;
    }

    @Override
    public FrameTransformFunction createMXR(FrameTransformFunction rightSide)
    {
        // rightSide's target frame must equal this source frame. rightSide therefore applies
        // first, and the result runs from rightSide's source to this target.
        if(!rightSide.getTargetFrame().name().equals(getSourceFrame().name())) throw new RuntimeException("Invalid frame transform " + rightSide.getTargetFrame() + " vs " + getSourceFrame());

        FrameTransformFunctionBase frame = new FrameTransformFunctionBase(rightSide.getSourceFrame(), getTargetFrame())
        {
            FrameTransformFunctionBase parent = FrameTransformFunctionBase.this;

            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) { return parent.getMatrixXYZ(t, buf).MXR(rightSide.getMatrixXYZ(t)); }
        };
        return frame;
    }

    @Override
    public FrameTransformFunction createMXRT(FrameTransformFunction rightSide)
    {
        // Both transforms must share a source frame. The result runs from rightSide's target frame
        // to this target frame.
        if(!rightSide.getSourceFrame().name().equals(getSourceFrame().name())) throw new RuntimeException("Invalid frame transform " + rightSide.getSourceFrame() + " vs " + getSourceFrame());

        FrameTransformFunctionBase frame = new FrameTransformFunctionBase(rightSide.getTargetFrame(), getTargetFrame())
        {
            FrameTransformFunctionBase parent = FrameTransformFunctionBase.this;

            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) { return parent.getMatrixXYZ(t, buf).MXRT(rightSide.getMatrixXYZ(t)); }
        };
        return frame;
    }

    // ------------------------------------------------------------------------------------------------------------------
    protected FrameTransformFunctionBase(FrameID sourceFrame, FrameID targetFrame)
    {
        super(sourceFrame, targetFrame);
    }

    /**
     * The order of steps is required. Multiplying the position by the derivative calls
     * getMatrixXYZ twice and leaves rotBuf at et - 0.5, so getMatrixXYZ(et) must refill rotBuf
     * before the velocity and position are rotated. Reading only from stateBuffer lets stateBuf be
     * any buffer.
     */
    public BodyState MXV(BodyStateFunction func, double et, BodyState stateBuf)
    {
        func.getBodyState(et, stateBuffer);
        stateBuf.velocity.setTo(stateBuffer.position).MXV(derivative(et));
        getMatrixXYZ(et, rotBuf);
        vBuf.setTo(stateBuffer.velocity).MXV(rotBuf);
        stateBuf.velocity.add(vBuf);
        stateBuf.position.setTo(stateBuffer.position).MXV(rotBuf);
        return stateBuf;
    }

    /**
     * Follows the same steps as MXV, but every product, the derivative term included, uses MTxV
     * instead of MXV.
     */
    public BodyState MTxV(BodyStateFunction func, double et, BodyState stateBuf)
    {
        func.getBodyState(et, stateBuffer);
        stateBuf.velocity.setTo(stateBuffer.position).MTxV(derivative(et));
        getMatrixXYZ(et, rotBuf);
        vBuf.setTo(stateBuffer.velocity).MTxV(rotBuf);
        stateBuf.velocity.add(vBuf);
        stateBuf.position.setTo(stateBuffer.position).MTxV(rotBuf);
        return stateBuf;
    }

    // --------------------------------------------------------------------------

    VecXYZ vBuf = new VecXYZ();
    private MatrixXYZ rotBuf = new MatrixXYZ();
    private BodyState stateBuffer = new BodyState();

    MatrixXYZ deriative = new MatrixXYZ();

    /**
     * Returns R(et + 0.5) - R(et - 0.5) entry by entry. The span is one second, so no scaling is
     * needed. Example: an entry of 0.2 at et - 0.5 and 0.25 at et + 0.5 gives 0.05 per second.
     * This overwrites both rotBuf and deriative.
     */
    private MatrixXYZ derivative(double et)
    {
        // central difference over one second
        deriative = getMatrixXYZ(et + 0.5, deriative);
        getMatrixXYZ(et - 0.5, rotBuf);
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
}
