package edu.renmefen.scibox.core.definition.platform;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;

/** Common space platform interface */
public interface SpacePlatform extends Platform {
	/** Return the orbit for this space platform */
    @Override
    SpaceOrbit route();
	
	/** Set the orbit for this space platform */
	void setRoute(SpaceOrbit route);

    /** Return the SPACE route type for this platform */
	@Override
	default RouteType routeType() { return RouteType.Space; }
}
