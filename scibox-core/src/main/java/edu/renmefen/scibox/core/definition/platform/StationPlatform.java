package edu.renmefen.scibox.core.definition.platform;

import edu.renmefen.scibox.core.definition.models.route.StaticLocation;

/** Common station platform interface */
public interface StationPlatform extends TerrestrialPlatform {
    /** Return the static location for this station platform */
    @Override
    StaticLocation route();

    /** Set the static location for this station platform */
    void setRoute(StaticLocation route);

    /** Return the STATION route type for this platform */
	@Override
	default RouteType routeType() { return RouteType.Station; }
}
