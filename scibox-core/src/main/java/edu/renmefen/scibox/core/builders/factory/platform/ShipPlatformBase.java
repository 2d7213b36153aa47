/*
 * Ship platform over a ship route. It is named after the route and keeps the given country and the
 * caller's payload list.
 */
package edu.renmefen.scibox.core.builders.factory.platform;

import edu.renmefen.scibox.core.definition.models.route.ShipRoute;
import edu.renmefen.scibox.core.definition.payload.Payload;
import edu.renmefen.scibox.core.definition.platform.ShipPlatform;

import java.util.List;

public class ShipPlatformBase extends PlatformBase<ShipRoute> implements ShipPlatform {

    public ShipPlatformBase(ShipRoute route, String country, List<Payload> payloads) {
    	super(route,country);
    	setPayloads(payloads);
    }
}
