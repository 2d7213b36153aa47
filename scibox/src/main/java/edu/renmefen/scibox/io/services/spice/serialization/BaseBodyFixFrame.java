/*
 * Adapts any CelestialBodyTransform into a BodyFixFrame by pairing it with a body model. The
 * source and target frames are copied from the transform at construction. The rotation rate and
 * both matrix methods forward to the wrapped transform on every call.
 */
package edu.renmefen.scibox.io.services.spice.serialization;

import edu.renmefen.scibox.core.builders.factory.celestial.CelestialBodyTransformBase;
import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyModel;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.io.services.shape.BodyFixFrame;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * A BaseBodyFixFrame represents a transformation from a J2000 frame to a BodyFixedFrame to regions
 * centered at given celestial body.
 * 
 */
public class BaseBodyFixFrame extends CelestialBodyTransformBase implements BodyFixFrame
{
	CelestialBodyTransform transform;
	private BodyModel model;

	/**
	 * transform must be non-null, because its frames are read here before anything else.
	 */
	public BaseBodyFixFrame(BodyModel model, CelestialBodyTransform transform)
	{
		super(transform.getSourceFrame(), transform.getTargetFrame());
		this.transform = transform;
		this.model =  model;
	}
	
	@Override
	public BodyModel getModel()
	{
		return model;
	}


	public double getMeanRotationRate()
	{
		return transform.getMeanRotationRate();
	}

	
	@Override
	public MatrixXYZ getBodyFix2J(double et, MatrixXYZ body2j)
	{
		return transform.getBodyFix2J(et, body2j);
	}

	@Override
	public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
	{
		return transform.getMatrixXYZ(t, buf);
	}

	/**
	 * Reports the model name, not anything taken from the transform.
	 */
	public String getSource()
	{
		return model.getModelName();
	}



}
