package edu.renmefen.scibox.core.definition.models.links;

import edu.renmefen.scibox.core.definition.models.route.ShipRoute;

/**
 * This narrows the terrestrial observer further, to a ShipRoute.
 */
public interface ShipObserver extends TerrestrialObserver
{
    /** 
     * Restrict the observer to a {@code ShipRoute}.
     */
    @Override
    ShipRoute observer();

}
