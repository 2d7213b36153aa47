/*
 * Wraps an OrbitingEphemeris, passing the rotation, target frame and source to the superclass,
 * while still answering orbit queries. Period and semimajor axis are read once here and cached, so
 * later changes in src do not show. Inclination and eccentricity are fetched from src on every
 * call.
 */
package edu.renmefen.scibox.core.services.bodyState.orbiting;

import edu.renmefen.scibox.core.services.bodyState.collection.InertialTransformedEphemeris;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class InertialTransformedOrbitingEphemeris 
    extends InertialTransformedEphemeris 
    implements OrbitingEphemeris
{

    double period ;
    double axis ;
    private OrbitingEphemeris src ;
    
    public InertialTransformedOrbitingEphemeris(MatrixXYZ rot, FrameID target, 
            OrbitingEphemeris src )
    {
        super( rot, target, src );
        this.src = src ;
        period = src.getMeanOrbitalPeriod();
        axis = src.getSemiMajorAxis();
    }

    @Override
    public double getMeanOrbitalPeriod() {
        return period;
    }

    @Override
    public double getSemiMajorAxis() {
        return axis;
    }

    @Override
    public double getInclination() {
        return src.getInclination();
    }

    @Override
    public double getEccentricity() {
        return src.getEccentricity();
    }

}
