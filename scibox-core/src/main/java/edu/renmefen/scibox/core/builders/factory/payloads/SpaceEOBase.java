package edu.renmefen.scibox.core.builders.factory.payloads;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.services.fov.FieldOfView;
import edu.renmefen.scibox.core.services.payload.SpaceEO;
import edu.renmefen.scibox.core.services.payloadModel.EOModel;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;

/**
 * SpaceEOBase constructs a SpaceEO (Space based electro-optical sensor)
 * payload with the following new methods:
 * getFOV - field of view of the sensor
 * getIFOV - Instantaneous FOV from the sensormodel
 *
 * @param <M> Payload model type.
 */
public class SpaceEOBase<M extends EOModel> extends SpacePayloadBase<M> implements SpaceEO {

	FieldOfView fov;

	/**
	 * nadirPixelResolution is the minimum ground-to-pixel distance at a given
	 * time. It is calculated at construct time, assuming a constant orbital
	 * height, so if you are trying to use this for an eccentric orbit, make a
	 * new function that takes into account changing range.
	 */
	private TimeFunction nadirPixelResolution;

	public SpaceEOBase(M model, SpaceOrbit route) {
		super(model, route);

		// The FOV is fetched once and kept.
		fov = model.getFOV();
		// Altitude is read once here, so replacing the orbit with setRoute does not update the
		// pixel resolution.
		nadirPixelResolution = createPixelResolution(route.coordinate().altitude());
	}

	@Override
	public FieldOfView getFOV() {
		return fov;
	}

	@Override
	public double getIFOV() {
		// Read from the model on every call, unlike fov.
		return model.getIFOV();
	}

	/**
	 * nadirPixelResolution returns the nadir pixel resolution determined at
	 * construct time.
	 *
	 * @return nadirPixelResolution is the minimum ground-to-pixel distance at a
	 *         given time. It is calculated at construct time, assuming a
	 *         constant orbital height, so if you are trying to use this for an
	 *         eccentric orbit, make a new function that takes into account
	 *         changing range.
	 */
	public TimeFunction nadirPixelResolution() {
		return nadirPixelResolution;
	}
}
