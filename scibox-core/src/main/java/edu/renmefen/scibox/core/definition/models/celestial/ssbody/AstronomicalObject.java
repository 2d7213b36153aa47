/*
 * Exposes a body's shape, its body model and identifier, and the time-varying rotation from
 * body-fixed to inertial axes.
 */
package edu.renmefen.scibox.core.definition.models.celestial.ssbody;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;

public interface AstronomicalObject {

    public Simple3DShape getShape();
    
    public CelestialBody getBody();

    public CelestialBodyID getBodyID();

    public CelestialBodyTransform BCF2BCI();
    
}
