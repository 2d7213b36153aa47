package edu.renmefen.scibox.core.services.bodyState.orbiting;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;

/**
 * Members of this class will have the ability to be included in the orbit plane.
 *
 */
public interface OrbitingEphemeris
extends BodyStateFunction
{

    /**
     * Retrieves the orbital period for this orbit.
     * @return The orbital period.
     */
    public abstract double getMeanOrbitalPeriod();

    /**
     * Retrieves the semimajor axis for this orbit.
     * @return The semimajor axis.
     */
    public abstract double getSemiMajorAxis();

    /**
     * Retreives the inclination.
     * @return The inclination in radians.
     */
    public abstract double getInclination();

    /**
     * Retreives the eccentricity for this orbit.
     * @return The eccentricy as a unitless ratio.
     */
    public abstract double getEccentricity();

}
