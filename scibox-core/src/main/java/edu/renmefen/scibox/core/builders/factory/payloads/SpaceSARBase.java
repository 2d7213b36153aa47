package edu.renmefen.scibox.core.builders.factory.payloads;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.services.fov.FieldOfView;
import edu.renmefen.scibox.core.services.payload.SpaceSAR;
import edu.renmefen.scibox.core.services.payloadModel.SARModel;
import edu.renmefen.si.core.definition.Range2D;

/**
 * SpaceSARBase is a SpacePayloadBase for a SAR imaging system mounted on a SpaceOrbit.
 * It keeps the fields of view taken from the SAR model as swath definitions
 * for the SAR width and returns them using the method getSwathFOV().
 *
 * @param <M> a SARModel subclass, which gives the payload configuration
 */
public class SpaceSARBase<M extends SARModel> extends SpacePayloadBase<M> implements SpaceSAR {

	FieldOfView fovs[];
	Range2D offNadirRange;

	public SpaceSARBase(M payloadModel, SpaceOrbit orbiter) {
		super(payloadModel, orbiter);
		// Swath FOVs and the off-nadir range are read once here, while the squint angle and side
		// flags are read from the model on every call.
		this.fovs = payloadModel.getSwathFOV();
		this.offNadirRange = payloadModel.offNadirRange();
	}

	@Override
	public double squintAngle() {
		return model.squintAngle();
	}

	@Override
	public Range2D offNadirRange() {
		return offNadirRange;
	}

	@Override
	public boolean leftSide() {
		return model.leftSide();
	}

	@Override
	public boolean rightSide() {
		return model.rightSide();
	}

	@Override
	public FieldOfView[] getSwathFOV() {
		// Returns the stored array itself, so callers share it.
		return fovs;
	}

}
