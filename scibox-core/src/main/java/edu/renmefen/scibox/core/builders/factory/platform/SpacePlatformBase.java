/*
 * Space platform over an orbit. The public constructor names it after the orbit and stores
 * payloads. The protected name-and-country constructor leaves the orbit unset and the payload list
 * empty.
 */
package edu.renmefen.scibox.core.builders.factory.platform;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.payload.Payload;
import edu.renmefen.scibox.core.definition.platform.SpacePlatform;

import java.util.List;

public class SpacePlatformBase extends PlatformBase<SpaceOrbit> implements SpacePlatform {

    protected SpacePlatformBase(String name, String country) {
    	super(name,country);
    }

    public SpacePlatformBase(SpaceOrbit orbit, String country, List<Payload> payloads) {
    	super(orbit,country);
    	setPayloads(payloads);
    }

}
