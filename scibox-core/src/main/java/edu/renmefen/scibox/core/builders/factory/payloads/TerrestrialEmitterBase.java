package edu.renmefen.scibox.core.builders.factory.payloads;

import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;
import edu.renmefen.scibox.core.services.payload.TerrestrialEmitter;
import edu.renmefen.scibox.core.services.payloadModel.RFEmitterModel;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * TerrestrialEmitterBase is the basic class for an emitter on the ground. It is
 * a PayloadBase implementation with the RFEmitterModel and TerrestrialRoute
 * generics. It also implements the EIRP finder that takes into account the
 * direction of the emissions relative to the route's heading in BCF coordinates.
 *
 * @param <M> RFEmitterModel describing the emitter.
 */
public class TerrestrialEmitterBase<M extends RFEmitterModel> extends PayloadBase<M, TerrestrialRoute> implements TerrestrialEmitter {

	public TerrestrialEmitterBase(M payloadModel, TerrestrialRoute route) {
		super(payloadModel, route);
	}

	@Override
	public double getEIRP(double t, VecXYZ bciDirection) {
		// Order matters: the direction goes from BCI to BCF first, then from BCF to the heading
		// frame, each by a transposed rotation at time t.
		VecXYZ direction = VecXYZ.createMTxV(route.BCF2BCI().getMatrixXYZ(t), bciDirection);
		direction.MTxV(route.heading2BCF().getMatrixXYZ(t));

		// EIRP is looked up by unit direction in the heading frame, so the pattern turns with the
		// route's heading.
		return model.getEIRP(direction.createUTP());
	}

	@Override
	public Range2D getFrequencyRange() {
		return model.getFrequencyRange();
	}

	@Override
	public double maxEIRP() {
		return model.maxEIRP();
	}

}
