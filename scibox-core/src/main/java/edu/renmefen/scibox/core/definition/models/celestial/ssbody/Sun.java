/*
 * Models the Sun as both a celestial body and its own identifier.
 */
package edu.renmefen.scibox.core.definition.models.celestial.ssbody;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;

public interface Sun extends CelestialBody, CelestialBodyID {

    public static final CelestialBodyID ID = new CelestialBodyID() {
        @Override
        public String name() {
            return "Sun";
        }
    };

    /**
     * Each implementation reports the shared constant ID, named Sun, unless it overrides this.
     */
    @Override
    public default CelestialBodyID getBodyID() { return ID; }

}
