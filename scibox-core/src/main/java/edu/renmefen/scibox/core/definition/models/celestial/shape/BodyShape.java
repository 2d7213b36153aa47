package edu.renmefen.scibox.core.definition.models.celestial.shape;

/**
 * Defines values for a concrete BodyShape---a specific shape for a specific body.
 * Other implementations should implement this, but add additional behavior.
 *
 */
public interface BodyShape
{
	/** @return the shape */
	Simple3DShape getShape();
	/** @return the model */
	BodyModel getModel();
	
	
}
