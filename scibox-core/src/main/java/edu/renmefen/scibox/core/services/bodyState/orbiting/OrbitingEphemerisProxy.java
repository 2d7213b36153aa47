/*
 * Forwards body states and every orbit query to a replaceable supplier, so holders keep one object
 * while set swaps the underlying orbit. Center, target, frame, source and time window are taken
 * from the first supplier at construction; set does not change them. The protected base
 * constructor is used, so no conic fit or gm is involved.
 */
package edu.renmefen.scibox.core.services.bodyState.orbiting;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;

public class OrbitingEphemerisProxy 
    extends OrbitingEphemerisBase 
{
	private OrbitingEphemeris supplier;
	
    public OrbitingEphemerisProxy(OrbitingEphemeris func)
    {
        super(func.getCenterID(), func.getTargetID(), func.getFrameID(), 
                func.getSource(), func.getTWindow());
        supplier=func;
    }
    
    @Override
    public BodyState getBodyState(double et, BodyState buf)
    {
        return supplier.getBodyState(et, buf);
    }
    
    @Override
    public double getMeanOrbitalPeriod()
    {
        return supplier.getMeanOrbitalPeriod();
    }
    
    @Override
    public double getSemiMajorAxis()
    {
        return supplier.getSemiMajorAxis();
    }
    
    @Override
    public double getInclination()
    {
        return supplier.getInclination();
    }
    
    @Override
    public double getEccentricity()
    {
        return supplier.getEccentricity();
    }
    
    public void set(OrbitingEphemeris bodyToSC) 
    {
        supplier = bodyToSC;
    }
}
