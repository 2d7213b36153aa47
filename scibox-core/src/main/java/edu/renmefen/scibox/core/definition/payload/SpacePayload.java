package edu.renmefen.scibox.core.definition.payload;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;

/**
 * Narrows route() to a SpaceOrbit, so callers need no cast.
 */
public interface SpacePayload extends Payload {
	/** Return the space route for this space payload */
	@Override
	SpaceOrbit route();
}
