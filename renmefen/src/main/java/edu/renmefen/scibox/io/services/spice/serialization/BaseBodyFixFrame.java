/*
 * Pairs a celestial body transform with a body model so it can be pooled and looked up as a
 * body-fixed frame. Frames are copied from the transform once, while matrices and rates come from
 * the transform on each call.
 */
package edu.renmefen.scibox.io.services.spice.serialization;

import edu.renmefen.scibox.core.builders.factory.celestial.CelestialBodyTransformBase;
import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyModel;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.io.services.shape.BodyFixFrame;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * Body-fixed frame that ties a body model to a celestial body transform
 * and delegates all rotation queries to that transform.
 */
public class BaseBodyFixFrame extends CelestialBodyTransformBase implements BodyFixFrame {

	CelestialBodyTransform transform;
	private BodyModel model;

	public BaseBodyFixFrame(BodyModel model, CelestialBodyTransform transform)
	{
		// Source and target frames are read here, so the transform must be non-null, and later
		// changes to its frames are not reflected.
		super(transform.getSourceFrame(), transform.getTargetFrame());
		this.transform = transform;
		this.model = model;
	}

	@Override
	public BodyModel getModel() {
		return model;
	}

	@Override
	public double getMeanRotationRate() {
 		return transform.getMeanRotationRate();
 	}


	@Override
	public MatrixXYZ getBodyFix2J(double et, MatrixXYZ body2j) {
 		return transform.getBodyFix2J(et, body2j);
	}

	@Override
	public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) {

 		return transform.getMatrixXYZ(t, buf);
 	}

	@Override
	public String getSource() {
 		// Reports the model name as the source rather than the wrapped transform's own source.
 		return model.getModelName();
	}


}
