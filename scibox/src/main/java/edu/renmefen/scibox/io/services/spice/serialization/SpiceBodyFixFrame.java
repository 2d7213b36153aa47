package edu.renmefen.scibox.io.services.spice.serialization;

import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyModel;
import edu.renmefen.scibox.io.services.shape.BodyFixFrame;

/**
 * An frame with all the information needed to build a BodyFixedFrame object for
 * a given planet
 * 
 */
public class SpiceBodyFixFrame extends SpiceBodyTransform implements BodyFixFrame 
{
	BodyModel model;

	/**
	 * Angles are in degrees, alpha1 and delta1 per century and W1 per day; SpiceBodyTransform
	 * converts them.
	 */
	public SpiceBodyFixFrame(BodyModel model, double alpha0, double alpha1, double delta0, double delta1, double W0, double W1)
	{
		super(model.getModelName(), model.getBodyID(), alpha0, alpha1, delta0, delta1, W0, W1);
		this.model = model;
	}
	
	@Override
	public BodyModel getModel()
	{
		return model;
	}

}
