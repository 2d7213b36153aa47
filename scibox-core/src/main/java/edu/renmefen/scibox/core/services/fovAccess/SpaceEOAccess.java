/*
 * Extends the access contract with the observing SpaceEO, a time function of target pixel
 * resolution, the target route and targetSolarPhaseAngle.
 */
package edu.renmefen.scibox.core.services.fovAccess;

import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.services.payload.SpaceEO;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;

public interface SpaceEOAccess extends FOVAccess 
{
	public SpaceEO observer ();
	
	public TimeFunction targetPixelResolution ();
	
	public void targetSolarPhaseAngle ();

	public Route getTarget ();
}
