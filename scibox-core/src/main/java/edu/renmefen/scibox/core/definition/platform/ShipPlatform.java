package edu.renmefen.scibox.core.definition.platform;

import edu.renmefen.scibox.core.definition.models.route.ShipRoute;

/** Common ship platform interface */
public interface ShipPlatform extends TerrestrialPlatform {
    /** Return the route for this ship platform */
    @Override
    ShipRoute route();
    
	/** Set the route for this ship platform */
    void setRoute(ShipRoute route);

    /** Return the SHIP route type for this platform */
	@Override
	default RouteType routeType() { return RouteType.Ship; }
}
