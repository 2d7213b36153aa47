/*
 * Terrestrial platform over a terrestrial route that also records a route type. The type is fixed
 * at construction and returned by routeType(), and the name comes from the route.
 */
package edu.renmefen.scibox.core.builders.factory.platform;

import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;
import edu.renmefen.scibox.core.definition.payload.Payload;
import edu.renmefen.scibox.core.definition.platform.RouteType;
import edu.renmefen.scibox.core.definition.platform.TerrestrialPlatform;

import java.util.List;

public class TerrestrialPlatformBase extends PlatformBase<TerrestrialRoute> implements TerrestrialPlatform {

	private RouteType routeType;

    /**
     * Argument order differs from the sibling platforms: route type comes first, and payloads
     * precede country.
     */
    public TerrestrialPlatformBase(RouteType routeType,TerrestrialRoute route, List<Payload> payloads, String country) {
    	super(route,country);
    	this.routeType=routeType;
    	setPayloads(payloads);
    }

	@Override
	public RouteType routeType() {
		return routeType;
	}
}
