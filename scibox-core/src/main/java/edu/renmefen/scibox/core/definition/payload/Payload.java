/*
 * Ties a payload model to a route; the platform ID defaults to the route's name.
 */
package edu.renmefen.scibox.core.definition.payload;

import edu.renmefen.scibox.core.definition.models.route.Route;

/** Common payload interface */
public interface Payload {
	default String platformID() { return route().name(); }
	
	PayloadModel payloadModel();
	
	Route route();
}
