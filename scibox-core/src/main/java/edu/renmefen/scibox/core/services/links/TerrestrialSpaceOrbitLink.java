/*
 * Contract for a ground route observing an orbiting spacecraft: ground-side HCS and heading
 * positions, solar angles, the spacecraft's elevation, and a search for time windows in which that
 * elevation exceeds a threshold.
 */
package edu.renmefen.scibox.core.services.links;

import edu.renmefen.scibox.core.definition.models.links.PositionLink;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;

public interface TerrestrialSpaceOrbitLink extends PositionLink
{

	/**
	 * Narrows the observer to a ground route and the target to a spacecraft orbit.
	 */
	@Override
	TerrestrialRoute observer();

	@Override
	SpaceOrbit target();

	TimeFunction observerSolarIncidentAngle();

	VecXYZFunction targetHCSPosition();

	VecXYZFunction targetHeadingPosition();

	VecXYZFunction nadirLOS();

	@Override
	TimeFunction losOffSunAngle();

	@Override
	TimeFunction targetSolarPhaseAngle();

	TimeFunction svElevation();

	TWindowList findSVAboveElevation(TWindow searchWindow, double elevation, double searchTolerance);

}
