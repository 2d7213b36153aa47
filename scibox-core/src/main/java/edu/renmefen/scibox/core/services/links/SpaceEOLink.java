/*
 * Payload link whose observer is a SpaceEO, adding the target route, a pixel resolution time
 * function and a targetSolarPhaseAngle call with no result.
 */
package edu.renmefen.scibox.core.services.links;

import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.services.payload.SpaceEO;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;

public interface SpaceEOLink extends PayloadLink
{

	SpaceEO observer();

	Route getTarget();

	TimeFunction targetPixelResolution();

	void targetSolarPhaseAngle();


}
