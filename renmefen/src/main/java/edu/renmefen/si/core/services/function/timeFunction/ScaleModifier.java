package edu.renmefen.si.core.services.function.timeFunction;

/**
 * Scales the result of a function at all times by a constant
 */
public class ScaleModifier
    extends TimeFunctionBase
    implements Modifier
{
    TimeFunction func;
    double scale;
    
    /**
     * Multiplies some value.  To negate the function the scale can be set at -1
     * @param func
     * @param scale
     */
    public ScaleModifier(final TimeFunction func, final double scale)
    {
        super(func.toString() + "x" + scale);
        this.func = func;
        this.scale = scale;
    }
    
    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.TimeFunction#getValue(double)
     */
    @Override
    public double getValue(final double t)
    {
        final double v = func.getValue(t);
        // NaN is returned as it is, without scaling.
        if (!Double.isNaN(v))
        {
            // A scale of -1 negates: 3.0 becomes -3.0.
            return v * scale;
        }
        return v;
    }
    
    

}
