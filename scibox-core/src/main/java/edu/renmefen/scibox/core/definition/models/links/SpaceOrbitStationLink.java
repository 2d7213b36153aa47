package edu.renmefen.scibox.core.definition.models.links;

import edu.renmefen.scibox.core.definition.models.route.StaticLocation;

/**
 * Observation of a fixed ground location from an orbiting spacecraft.
 */
public interface SpaceOrbitStationLink extends SpaceOrbitTerrestrialLink
{
    /** Target is a {@code StaticLocation}.*/
    @Override
    StaticLocation target();

}
