package edu.renmefen.scibox.core.definition.models.celestial.ssbody;

import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;

/**
 * Time functions for the shadow regions the body casts. The umbra and the penumbra each have an
 * extension.
 */
public interface SolarEclipse {

    /** Gets the umbra FOV, clipping (from) plane onto the body is 2, contracting direction is from 2 to 0 */
    public TimeFunction umbra();

    public TimeFunction umbraExtension();

    /** Gets the penumbra FOV, clipping (from) plane onto the body is 2, extending direction is from 2 to 0 */
    public TimeFunction penumbra();

    public TimeFunction penumbraExtension();

}
