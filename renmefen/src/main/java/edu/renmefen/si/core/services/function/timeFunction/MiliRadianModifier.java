package edu.renmefen.si.core.services.function.timeFunction;

/**
 *  Convert a function of radians to a function of miliradians
 */
public class MiliRadianModifier
    extends TimeFunctionBase
    implements Modifier
{
    TimeFunction func;
    
    /**
     * Wraps a function of radians
     * @param func
     */
    public MiliRadianModifier(final TimeFunction func)
    {
        super("Mili (" + func.toString() + ")");
        this.func = func;
    }
    
    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.TimeFunction#getValue(double)
     */
    @Override
    public double getValue(final double t)
    {
        // For example, 0.0025 radians becomes 2.5 milliradians.
        return func.getValue(t) * 1000.0;
    }
    
    

}
