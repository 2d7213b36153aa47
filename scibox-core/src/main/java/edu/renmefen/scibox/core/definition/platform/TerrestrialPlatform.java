package edu.renmefen.scibox.core.definition.platform;

import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;

/** Common terrestrial platform interface */
public interface TerrestrialPlatform extends Platform {
    /** Return the terrestrial route for this platform */
    @Override
    TerrestrialRoute route();
}
