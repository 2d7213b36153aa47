package edu.renmefen.scibox.core.builders.factory.payloads;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.services.payload.SpaceRFReceiver;
import edu.renmefen.scibox.core.services.payloadModel.RFReceiverBand;
import edu.renmefen.scibox.core.services.payloadModel.RFReceiverModel;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * SpaceRFReceiverBase is the basic implementation for a payload with an RF receiver as well as the methods:
 *   getReceiverGain - return the receiver gain along a line of sight that is converted into the spacecraft
 *   			nadir attitude frame for the received gain
 *   getReceiverBands - Frequency bands of interest for the receiver
 *
 * @param <M> Specific RFReceiver payload type.
 */
public class SpaceRFReceiverBase<M extends RFReceiverModel> extends SpacePayloadBase<RFReceiverModel> implements SpaceRFReceiver {

	/**
	 * The model is stored as RFReceiverModel, so only RFReceiverModel methods are reachable
	 * through model.
	 */
	public SpaceRFReceiverBase(M payload, SpaceOrbit route) {
		super(payload, route);
	}

	@Override
	public double getReceiverGain(double t, VecXYZ los) {
		// The transposed nadir attitude matrix at time t rotates the line of sight into the
		// spacecraft frame. The gain is then looked up by unit direction.
		los = route.nadirAttitude().getMatrixXYZ(t).createMTxV(los);
		return model.getNormalizedGain(los.createUTP());
	}


	@Override
	public RFReceiverBand[] getReceiverBands() {
		return model.getReceiverBands();
	}

}
