/*
 * Station platform bound to a static location. It is named after that location and holds the given
 * country and the caller's payload list.
 */
package edu.renmefen.scibox.core.builders.factory.platform;

import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.core.definition.payload.Payload;
import edu.renmefen.scibox.core.definition.platform.StationPlatform;

import java.util.List;

public class StationPlatformBase extends PlatformBase<StaticLocation> implements StationPlatform {

    public StationPlatformBase(StaticLocation route, String country, List<Payload> payloads) {
    	super(route,country);
    	setPayloads(payloads);
    }
}
