package edu.renmefen.scibox.core.builders.factory.payloads;

import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.core.definition.payload.TerrestrialPayload;
import edu.renmefen.scibox.core.services.payloadModel.RFEmitterModel;

/**
 * StationEmitter is the basic class for an emitter on the ground. It is a
 * PayloadBase implementation with the RFEmitterModel and StaticLocation
 * generics.
 *
 */
public class StationEmitter extends PayloadBase<RFEmitterModel, StaticLocation> implements TerrestrialPayload {

	/**
	 * Not generic: any RFEmitterModel is accepted, and the route is always a StaticLocation.
	 */
	public StationEmitter(RFEmitterModel payload, StaticLocation route) {
		super(payload, route);
	}

}
