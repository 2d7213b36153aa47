package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * This is the base implementation of the MatrixXYZFunction interface.
 * Various static functions generate different subtypes of MatrixXYZFunction in
 * an efficient way
 */
public abstract class MatrixXYZFunctionBase
        implements MatrixXYZFunction
{

    /**
     * Frames are fixed at construction; the composing factories below derive the new function's
     * frames from these and from the operands.
     */
    private FrameID source;
    private FrameID target;

    protected MatrixXYZFunctionBase(final FrameID source, final FrameID target)
    {
        this.source = source;
        this.target = target;
    }

    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction#getSourceFrame()
     */
    public FrameID getSourceFrame()
    {
        return source;
    }

    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction#getTargetFrame()
     */
    public FrameID getTargetFrame()
    {
        return target;
    }

    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction#getMatrixXYZ(double)
     */
    public MatrixXYZ getMatrixXYZ(final double t)
    {
        // Allocates a fresh matrix on every call; use the two-argument form to reuse a buffer.
        return getMatrixXYZ(t, new MatrixXYZ());
    }

    /**
     * multiplies a constant MatrixXYZ with a MatrixXYZFunction on the left side
     * of the matrix multiplication: m * f(t) (constant times function of t)
     * 
     * @param constant
     * @param target
     * @param func
     * @return new function
     */
    public static MatrixXYZFunction createMXM(final MatrixXYZ constant, final String target,
            final MatrixXYZFunction func)
    {
        // The result maps from func's source frame into the named target frame, so only the target
        // changes.
        return new MatrixXYZFunctionBase(func.getSourceFrame(), new FrameIDBase(target))
        {

            public MatrixXYZ getMatrixXYZ(final double t, final MatrixXYZ buf)
            {
                // func writes f(t) into buf first, so the constant is applied to the freshly
                // filled matrix.
                func.getMatrixXYZ(t, buf);
                buf.LXM(constant);
                return buf;
            }
        };
    }

    /**
     * multiplies a (constant matrix) and a (function of t)T
     * 
     * @param constant
     * @param target
     * @param func
     * @return (constant matrix) * (function matrix of t)T
     */
    public static MatrixXYZFunction createMXMT(final MatrixXYZ constant, final String target,
            final MatrixXYZFunction func)
    {
        // Transposing f swaps its frames, so func's target frame becomes the source of the result.
        return new MatrixXYZFunctionBase(func.getTargetFrame(), new FrameIDBase(target))
        {

            public MatrixXYZ getMatrixXYZ(final double t, final MatrixXYZ buf)
            {
                func.getMatrixXYZ(t, buf);
                buf.transpose().LXM(constant);
                return buf;
            }
        };
    }

    /**
     * multiplies constant MatrixXYZ with a MatrixXYZFunction on the right side
     * of the matrix multiplication: f(t) * m (function of t times constant)
     * 
     * @param func
     * @param source
     * @param constant
     * @return new function
     */
    public static MatrixXYZFunction createMXM(final MatrixXYZFunction func, final String source,
            final MatrixXYZ constant)
    {
        // The constant acts first, so the source is the named frame while the target stays func's
        // target.
        return new MatrixXYZFunctionBase(new FrameIDBase(source), func.getTargetFrame())
        {

            public MatrixXYZ getMatrixXYZ(final double t, final MatrixXYZ buf)
            {
                func.getMatrixXYZ(t, buf);
                buf.MXR(constant);
                return buf;
            }
        };
    }

    /**
     * multiplies (function of t)T and a (constant matrix)
     * 
     * @param func
     * @param source
     * @param constant
     * @return (function matrix of t)T * (constant matrix)
     */
    public static MatrixXYZFunction createMTXM(final MatrixXYZFunction func, final String source,
            final MatrixXYZ constant)
    {
        // Transposing f swaps its frames, so func's source frame becomes the target of the result.
        return new MatrixXYZFunctionBase(new FrameIDBase(source), func.getSourceFrame())
        {

            public MatrixXYZ getMatrixXYZ(final double t, final MatrixXYZ buf)
            {
                func.getMatrixXYZ(t, buf);
                buf.transpose().MXR(constant);
                return buf;
            }
        };
    }

    /**
     * create a function from target frame to source frame
     * 
     * @return transposed version of this matrix function (function T)
     */
    public MatrixXYZFunction createTranspose()
    {
        // Source and target are swapped because the transpose maps the opposite way.
        return new MatrixXYZFunctionBase(target, source)
        {
            // Keeps the outer instance so the anonymous function can evaluate it.
            MatrixXYZFunctionBase parent = MatrixXYZFunctionBase.this;

            public MatrixXYZ getMatrixXYZ(final double t, final MatrixXYZ buf)
            {
                return parent.getMatrixXYZ(t, buf).transpose();
            }
        };
    }

    /**
     * @param rightSide
     * @return this function * rightSide function
     */
    public MatrixXYZFunction createMXR(final MatrixXYZFunction rightSide)
    {
        // The product maps from rightSide's source frame to this function's target frame.
        return new MatrixXYZFunctionBase(rightSide.getSourceFrame(), target)
        {
            MatrixXYZFunctionBase parent = MatrixXYZFunctionBase.this;

            public MatrixXYZ getMatrixXYZ(final double t, final MatrixXYZ buf)
            {
                // This function fills buf, and rightSide is evaluated into its own new matrix so
                // it cannot overwrite buf before the product.
                return parent.getMatrixXYZ(t, buf).MXR(rightSide.getMatrixXYZ(t));
            }
        };
    }

    /**
     * @param rightSide
     * @return this function * (transposed) rightSide function
     */
    public MatrixXYZFunction createMXRT(final MatrixXYZFunction rightSide)
    {
        // Transposing rightSide swaps its frames, so its target frame becomes the source of the
        // product.
        return new MatrixXYZFunctionBase(rightSide.getTargetFrame(), target)
        {
            MatrixXYZFunctionBase parent = MatrixXYZFunctionBase.this;

            public MatrixXYZ getMatrixXYZ(final double t, final MatrixXYZ buf)
            {
                return parent.getMatrixXYZ(t, buf).MXRT(rightSide.getMatrixXYZ(t));
            }
        };
    }

    /**
     * @param leftSide
     * @return leftSide * this function
     */
    public MatrixXYZFunction createLXM(final MatrixXYZFunction leftSide)
    {
        // leftSide is applied last, so the product ends in leftSide's target frame.
        return new MatrixXYZFunctionBase(getSourceFrame(), leftSide.getTargetFrame())
        {
            MatrixXYZFunctionBase parent = MatrixXYZFunctionBase.this;

            public MatrixXYZ getMatrixXYZ(final double t, final MatrixXYZ buf)
            {
                return parent.getMatrixXYZ(t, buf).LXM(leftSide.getMatrixXYZ(t));
            }
        };
    }

    /**
     * @param leftSide
     * @return (leftSide)T * this function
     */
    public MatrixXYZFunction createLTXM(final MatrixXYZFunction leftSide)
    {
        // Transposing leftSide swaps its frames, so its source frame becomes the target of the
        // product.
        return new MatrixXYZFunctionBase(getSourceFrame(), leftSide.getSourceFrame())
        {
            MatrixXYZFunctionBase parent = MatrixXYZFunctionBase.this;

            public MatrixXYZ getMatrixXYZ(final double t, final MatrixXYZ buf)
            {
                return parent.getMatrixXYZ(t, buf).LTXM(leftSide.getMatrixXYZ(t));
            }
        };
    }

    /**
     * @return new AxisAngleFunction
     */
    public AxisAngleFunction createAxisAngleFunction()
    {
        return new AxisAngleFunctionBase()
        {

            /**
             * @see edu.renmefen.si.core.services.function.timeFunction.AxisAngleFunction#getAxisAngle(double,
             *      edu.renmefen.si.core.services.geometry.AxisAngle)
             */
            public AxisAngle getAxisAngle(final double t, final AxisAngle buf)
            {
                // A new matrix is allocated on every evaluation before conversion into buf.
                return buf.set(MatrixXYZFunctionBase.this.getMatrixXYZ(t));
            }
        };
    }

    /**
     * @param func
     * @return this * func function
     */
    public VecXYZFunction createMXV(final VecXYZFunction func)
    {
        // The vector function's value is written into buf, then this matrix is applied; the result
        // is in this function's target frame.
        return new TransformedVecXYZFunction(getTargetFrame())
        {

            /**
             * @see edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction#getXYZ(double)
             */
            public VecXYZ getXYZ(final double t, final VecXYZ buf)
            {
                return MatrixXYZFunctionBase.this.getMatrixXYZ(t).MXV(func.getValue(t, buf));
            }
        };
    }

    /**
     * @param func
     * @return (this)T * func function
     */
    public VecXYZFunction createMTxV(final VecXYZFunction func)
    {
        // The transpose maps back, so the result is in this function's source frame.
        return new TransformedVecXYZFunction(getSourceFrame())
        {

            /**
             * (this)T * func(t)
             * 
             * @see edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction#getXYZ(double)
             */
            public VecXYZ getXYZ(final double t, final VecXYZ buf)
            {
                return MatrixXYZFunctionBase.this.getMatrixXYZ(t).MTxV(func.getValue(t, buf));
            }
        };
    }

    /**
     * @param fixed
     * @return this * fixed
     */
    public VecXYZFunction createMXV(final VecXYZ fixed)
    {
        // The fixed vector is reused on every call and is read, not written.
        return new TransformedVecXYZFunction(getTargetFrame())
        {

            public VecXYZ getXYZ(final double t, final VecXYZ buf)
            {
                return buf.setToMXV(MatrixXYZFunctionBase.this.getMatrixXYZ(t), fixed);
            }
        };
    }

    /**
     * @param fixed
     * @return (this)T * fixed
     */
    public VecXYZFunction createMTxV(final VecXYZ fixed)
    {
        return new TransformedVecXYZFunction(getSourceFrame())
        {

            public VecXYZ getXYZ(final double t, final VecXYZ buf)
            {
                return buf.setToMTxV(MatrixXYZFunctionBase.this.getMatrixXYZ(t), fixed);
            }
        };
    }

    /**
     * v is overwritten with func's value at t and then transformed in place.
     */
    public VecXYZ MXV(final VecXYZFunction func, final double t, final VecXYZ v)
    {
        func.getXYZ(t, v);
        return v.MXV(getMatrixXYZ(t));
    }

    public VecXYZ MXV(final VecXYZFunction func, final double t)
    {
        final VecXYZ vBuf = func.getXYZ(t, new VecXYZ());
        return vBuf.MXV(getMatrixXYZ(t));
    }

    public VecXYZ MTxV(final VecXYZFunction func, final double t, final VecXYZ v)
    {
        func.getXYZ(t, v);
        return v.MTxV(getMatrixXYZ(t));
    }

    public VecXYZ MTxV(final VecXYZFunction func, final double t)
    {
        final VecXYZ vBuf = func.getXYZ(t, new VecXYZ());
        return vBuf.MTxV(getMatrixXYZ(t));
    }

    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction#getDerivative(double,
     *      edu.renmefen.si.core.services.geometry.MatrixXYZ)
     */
    public MatrixXYZ getDerivative(final double t, MatrixXYZ result)
    {
        // Central difference over one time unit: the step is 1, so the raw difference is already
        // the rate per unit time. For example, an element at 2.0 at t-0.5 and 2.3 at t+0.5 gives
        // 0.3.
        result = getMatrixXYZ(t + 0.5, result);
        // Evaluated into its own matrix so the t+0.5 value held in result is not overwritten.
        final MatrixXYZ buf = getMatrixXYZ(t - 0.5);
        result.xx -= buf.xx;
        result.xy -= buf.xy;
        result.xz -= buf.xz;

        result.yx -= buf.yx;
        result.yy -= buf.yy;
        result.yz -= buf.yz;

        result.zx -= buf.zx;
        result.zy -= buf.zy;
        result.zz -= buf.zz;
        return result;
    }

}
