/*
 * Wraps an orbiting ephemeris as a space trajectory route and answers orbit questions from it.
 * Each constructor passes the ephemeris to SpaceTrajectoryBase and also keeps it as an
 * OrbitingEphemeris. That way the period, inclination and eccentricity can be forwarded to it.
 */
package edu.renmefen.scibox.core.builders.factory.route.space;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.services.bodyState.orbiting.OrbitingEphemeris;

/**
 * A route for an orbit around a body.
 */
public class SpaceOrbitBase  extends SpaceTrajectoryBase implements SpaceOrbit {

    private OrbitingEphemeris orbitingState;

    public SpaceOrbitBase(SSBody body, OrbitingEphemeris bodyState) {
        super(body, bodyState);
        orbitingState = bodyState;
    }

    public SpaceOrbitBase(SSBody body, String routeID, OrbitingEphemeris bodyState) {
        super(body, routeID, bodyState);
        orbitingState = bodyState;
    }

    @Override
    public double getOrbitalPeriod() {
        // Returns the ephemeris's mean orbital period, not a value for a given time.
        return orbitingState.getMeanOrbitalPeriod();
    }

    @Override
    public double getInclination() {
        return orbitingState.getInclination();
    }

    @Override
    public double getEccentricity() {
        return orbitingState.getEccentricity();
    }

}
