package edu.renmefen.scibox.core.builders.factory.payloads;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.payload.PayloadModel;
import edu.renmefen.scibox.core.definition.payload.SpacePayload;

/**
 * SpacePayloadBase is the base class for a payload attached to a SpaceOrbit. This
 * allows for a change in the orbit if maneuvers are included in the SpaceOrbit model.
 *
 * @param <M> PayloadModel implementation for the payload
 */
public abstract class SpacePayloadBase<M extends PayloadModel> extends PayloadBase<M, SpaceOrbit> implements SpacePayload {

	public SpacePayloadBase(M model, SpaceOrbit orbiter) {
		super(model, orbiter);
	}

	/**
	 * Replaces the orbit, for example after a maneuver. Values that subclasses cached at
	 * construction are not recomputed.
	 */
	public void setRoute(SpaceOrbit route) {
		this.route = route;
	}

}
