package edu.renmefen.scibox.core.definition.models.links;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;

/**
 * All space-based observers describing a non circular orbit should include this {@code Link} variant.
 */
public interface SpaceOrbitTerrestrialLink extends SpaceTerrestrialLink, SpaceOrbitObserverLink
{
    /** Restrict the observer to subclasses of {@code SpaceOrbit}. */
    @Override 
    SpaceOrbit observer();
}
