package edu.renmefen.scibox.core.definition.models.celestial.shape;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;

/**
 * Defines values for a concrete BodyModel---a specific shape model for a 
 * specific body. Other implementations should implement this, but add
 * additional behavior such as plates, bins, etc.
 *
 */
public interface BodyModel
{
	/** @return the body ID this model represents */
	CelestialBodyID getBodyID();

	/** @return the model name - may be used as a means to distinguish Simple3DShapes from one another. */
	String getModelName();
	
}
