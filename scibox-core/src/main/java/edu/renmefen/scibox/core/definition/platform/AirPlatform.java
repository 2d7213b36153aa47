package edu.renmefen.scibox.core.definition.platform;

import edu.renmefen.scibox.core.definition.models.route.FlightPath;

/** Common air platform interface */
public interface AirPlatform extends TerrestrialPlatform {
    /** Return the air route for this air platform */
    @Override
    FlightPath route();
    
    /** Set the air route for this air platform */
    void setRoute(FlightPath route);

    /** Return the AIR route type for this platform */
	@Override
	default RouteType routeType() { return RouteType.Air; }
}
