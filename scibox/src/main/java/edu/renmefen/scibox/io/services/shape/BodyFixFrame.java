/*
 * Celestial body transform that also exposes, through getModel, the body model it belongs to.
 */
package edu.renmefen.scibox.io.services.shape;

import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyModel;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;

public interface BodyFixFrame extends CelestialBodyTransform
{
	BodyModel getModel();
}
