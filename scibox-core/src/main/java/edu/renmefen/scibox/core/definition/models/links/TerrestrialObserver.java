package edu.renmefen.scibox.core.definition.models.links;

import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;

/**
 * An HCSLink whose observer is narrowed to a TerrestrialRoute.
 */
public interface TerrestrialObserver extends HCSLink
{
    /** This link is only valid for a terrestrial observer. */
    @Override
    TerrestrialRoute observer();
}
