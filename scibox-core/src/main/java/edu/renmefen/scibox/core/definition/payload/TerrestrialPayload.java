package edu.renmefen.scibox.core.definition.payload;

import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;

/**
 * Narrows route() to a TerrestrialRoute, so callers need no cast.
 */
public interface TerrestrialPayload extends Payload {
	/** Return the terrestrial route for this terrestrial payload */
	@Override
	TerrestrialRoute route();
}
