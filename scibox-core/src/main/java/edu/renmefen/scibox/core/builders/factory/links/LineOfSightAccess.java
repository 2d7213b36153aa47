package edu.renmefen.scibox.core.builders.factory.links;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;
import edu.renmefen.scibox.core.services.links.SpaceOrbitRouteLinkBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;

/**
 * LineOfSightAccess is a pseudo-constructor that creates a SpaceOrbitRouteLinkBase without any obstruction modeling
 * from the observing SpaceOrbit to the target static location or ship route.
 *
 */
public class LineOfSightAccess {

	/** Pseudo-constructor to create a SpaceOrbitRouteLinkBase from an observer orbit to a target TerrestrialRoute where
	 * no blockage assumptions are included.  This creates a simple set of times where the line of sight from the
	 * observer to the target is unobstructed.
	 *
	 * @param observer The SpaceOrbit of the sensor platform
	 * @param target The TerrestrialRoute of the point of interest
	 * @param coverage The TWindow over which to calculate the access
	 * @param epsilon Error tolerance for root-finding algorithm (in seconds).
	 * @return TwindowList of times when the target is visible from the observer.
	 */
	public static TWindowList create(SpaceOrbit observer, TerrestrialRoute target, TWindow coverage, double epsilon) {
		// The link is built over coverage and then searched over the same window.
		SpaceOrbitRouteLinkBase<TerrestrialRoute> link = new SpaceOrbitRouteLinkBase<TerrestrialRoute>(observer, target, coverage);
		// An elevation threshold of 0.0 keeps every time the line of sight clears the horizon.
		// epsilon is passed through as the search tolerance.
		return link.findSVAboveElevation(coverage, 0.0, epsilon);
	}
}
