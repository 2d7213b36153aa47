/*
 * Turns any BodyStateFunction into an OrbitingEphemeris. Body states come straight from the
 * wrapped function. Period, semimajor axis, inclination and eccentricity come from a ConicOrbit
 * fitted to that function's state at the middle of its time window using gm. The protected
 * constructor leaves func and orbit null, so a subclass must call setBodyStateFunction or override
 * every method that reads them.
 */
package edu.renmefen.scibox.core.services.bodyState.orbiting;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;

/**
 * Provides common functionality for orbiting ephemeris's.
 */
public class OrbitingEphemerisBase
    extends BodyStateFunctionBase
    implements OrbitingEphemeris
{
    private BodyStateFunction func;
    private ConicOrbit orbit;
    protected double gm;
    
    /**
     * Constructs a new orbiting ephemeris wrapper an existing one.
     * @param func The ephemeris to wrap.
     * @param gm The gravitational constant of the parent to compute the orbital
     *        elements.
     */
    public OrbitingEphemerisBase(BodyStateFunction func, 
            double gm)
    {
        super(func.getCenterID(), func.getTargetID(), func.getFrameID(), 
                func.getSource());
        // gm must be set before setBodyStateFunction, because the conic fit divides by it.
        this.gm=gm;
        setBodyStateFunction(func);
    }
 
    protected OrbitingEphemerisBase(        EphemerisID center,
            EphemerisID target,
            FrameID frame, 
            String source,
            TWindow twindow)
    {
        super(center, target, frame, source, twindow);
    }
    
    protected void setBodyStateFunction(BodyStateFunction func)
    {
        this.func=func;
        setTWindow(func.getTWindow());
        // Refits on every call. A state at the window middle with eccentricity of 1 or more makes
        // ConicOrbit throw, failing construction.
        orbit = ConicOrbit.create(
                func,              
                func.getTWindow().getMiddle(), 
                gm); 
    }

    @Override
    public BodyState getBodyState(double et, BodyState buf)
    {
        // Positions come from the wrapped function, not from the fitted conic.
        return func.getBodyState(et, buf);
    }
    
    @Override
    public double getMeanOrbitalPeriod()
    {
        return orbit.getMeanOrbitalPeriod();
    }
    
    @Override
    public double getSemiMajorAxis()
    {
        return orbit.getSemiMajorAxis();
    }
    
    @Override
    public double getInclination()
    {
        return orbit.getInclination();
    }
    
    @Override
    public double getEccentricity()
    {
        return orbit.getEccentricity();
    }
}
