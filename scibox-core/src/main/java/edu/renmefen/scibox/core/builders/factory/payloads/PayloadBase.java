package edu.renmefen.scibox.core.builders.factory.payloads;

import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.definition.payload.Payload;
import edu.renmefen.scibox.core.definition.payload.PayloadModel;
import edu.renmefen.si.core.definition.StringID;

/**
 * PayloadBase connects a Route (target) and a PayloadModel (source)
 *
 * @param <M> Specific payload type, required to implement the PayloadModel class.
 * @param <R> Specific route type required to implement the Route class.
 */

public class PayloadBase<M extends PayloadModel, R extends Route> extends StringID implements Payload {

	/**
	 * Both fields are protected, so SpacePayloadBase can replace the route after construction.
	 */
	protected M model;
	protected R route;

	public PayloadBase(M model, R route) {
		this.model = model;
		this.route = route;
	}

	public String modelName() {
		return model.name();
	}

	@Override
	public M payloadModel() {
		return model;
	}

	@Override
	public R route() {
		return route;
	}

}
