package edu.renmefen.scibox.core.definition.models.celestial.ssbody;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;

/**
 * A solar system body that orbits a Planet.
 */
public interface Moon extends SSBody {
    
    public Planet getPlanet();

    /** Gets a function relative position of the Moon with respect to its Planet **/
    public BodyStateFunction planetToMoon();
    
}
