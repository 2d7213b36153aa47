package edu.renmefen.scibox.core.builders.factory.payloads;

import edu.renmefen.scibox.core.definition.models.route.ShipRoute;
import edu.renmefen.scibox.core.services.payloadModel.RFEmitterModel;

/**
 * ShipEmitter is a constructor for a TerrestrialEmitterBase object. The
 * TerrestrialRoute class must follow a shipping lane with the heading aligned
 * with the azimuth (in the BCF frame).
 *
 * @param <M>
 *            RFEmitterModel describing the details of the RF emitter.
 */
public class ShipEmitter<M extends RFEmitterModel> extends TerrestrialEmitterBase<M> {

	/**
	 * Adds no behavior of its own. The ShipRoute parameter restricts the route, and the EIRP
	 * lookup follows its heading through the base class.
	 */
	public ShipEmitter(M payload, ShipRoute route) {
		super(payload, route);
	}

}
