/*
 * Air platform bound to a flight path. It takes its name from the route, then stores the country
 * and the caller's payload list.
 */
package edu.renmefen.scibox.core.builders.factory.platform;

import edu.renmefen.scibox.core.definition.models.route.FlightPath;
import edu.renmefen.scibox.core.definition.payload.Payload;
import edu.renmefen.scibox.core.definition.platform.AirPlatform;

import java.util.List;

public class AirPlatformBase extends PlatformBase<FlightPath> implements AirPlatform {

    public AirPlatformBase(FlightPath route, String country, List<Payload> payloads) {
    	super(route,country);
    	setPayloads(payloads);
    }

}
