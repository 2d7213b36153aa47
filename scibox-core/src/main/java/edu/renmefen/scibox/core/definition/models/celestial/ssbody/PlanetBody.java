/*
 * Adds the body's mass to the celestial body model.
 */
package edu.renmefen.scibox.core.definition.models.celestial.ssbody;

public interface PlanetBody extends CelestialBody {

    public double getMass();
}
