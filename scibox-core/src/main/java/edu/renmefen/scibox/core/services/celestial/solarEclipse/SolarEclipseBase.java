/*
 * Builds the four shadow functions of one body lit by the sun: the umbra and penumbra angles, the
 * umbra length and the penumbra apex distance. All four are built once in the constructor from the
 * same sun, body and sunToBody, and the getters return these same instances on every call.
 */
package edu.renmefen.scibox.core.services.celestial.solarEclipse;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SolarEclipse;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Sun;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;

public class SolarEclipseBase implements SolarEclipse
{
    private TimeFunction umbra;
    private TimeFunction umbraExtension;
    private TimeFunction penumbra;
    private TimeFunction penumbraExtension;
    
    /**
     * Each function reads the radii once, while it is built here, and reads the distance from
     * sunToBody at every evaluation, so only the distance follows time.
     */
    public SolarEclipseBase(Sun sun, CelestialBody body, BodyStateFunction sunToBody) {
        umbra = new UmbraAngle(sun, body, sunToBody);
        umbraExtension = new UmbraExtension(sun, body, sunToBody);
        penumbra = new PenumbraAngle(sun, body, sunToBody);
        penumbraExtension = new PenumbraExtension(sun, body, sunToBody);
    }
    
    @Override
    public TimeFunction umbra() {
        return umbra;
    }

    @Override
    public TimeFunction umbraExtension() {
        return umbraExtension;
    }

    @Override
    public TimeFunction penumbra() {
        return penumbra;
    }

    @Override
    public TimeFunction penumbraExtension() {
        return penumbraExtension;
    }
}
