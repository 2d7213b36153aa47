package edu.renmefen.scibox.core.builders.factory.payloads;

import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.core.definition.payload.TerrestrialPayload;
import edu.renmefen.scibox.core.services.payloadModel.EOModel;

/**
 * StationEOBase is the basic payload for a ground-based imaging system that does
 * not require special processing.
 *
 * @param <M> EOModel used by the payload.
 */
public class StationEOBase<M extends EOModel> extends PayloadBase<M, StaticLocation> implements TerrestrialPayload {

	/**
	 * Adds no behavior; it fixes the route to a StaticLocation for an EO model.
	 */
	public StationEOBase(M eo, StaticLocation location) {
		super(eo, location);
	}

}
