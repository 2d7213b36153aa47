/*
 * Marker interface that adds no members to CelestialBody.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;

public interface MoonBody extends CelestialBody
{

}
