package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.J2000.TimeList;

/**
 * Same as MaxProfile, but implementing the AngleTimeProfile interface
 */
public class MaxAngleProfile extends MaxProfile implements AngleTimeProfile
{
    /**
     * Create a max angle profile given a time function and its associated evenly spaced maxima
     * @param func
     * @param tMaxes
     */
    public MaxAngleProfile(final TimeFunction func, final TimeList tMaxes)
    {
        super(func, tMaxes);
    }

    /**
     * Special copy of max profile
     * @param profile
     */
    public MaxAngleProfile(final MaxProfile profile)
    {
        // Shares the wrapped function and the list of maxima with the given profile rather than
        // recomputing them.
        super(profile);
    }

    /**
     * @see edu.renmefen.si.core.services.function.timeFunction.AngleTimeProfile#degree(double)
     */
    public double degree(final double t)
    {
        // The wrapped function's value is taken as radians; for example, a value of pi/2 gives
        // 90.0.
        return Math.toDegrees(getValue(t));        
    }

    
}
