/*
 * A solar-system body that also supplies the Earth-to-Moon state as a function.
 */
package edu.renmefen.scibox.io.services.astroModel;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;

public interface EarthMoon extends SSBody
{
    public BodyStateFunction earthToMoon();
}
