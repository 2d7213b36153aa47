/*
 * Ground-to-orbit link that keeps an inverse orbit-to-ground link with the roles swapped and
 * forwards spacecraft-side queries to it. Heading position and solar incidence come from the
 * ground observer route. Nadir line of sight, spacecraft elevation and window searches reuse the
 * inverse link's functions.
 */
package edu.renmefen.scibox.core.services.links;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;
import edu.renmefen.scibox.core.services.frames.HCS;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/*
 *  Observation depends on the ground location, its rotation, etc.
 * 
 */

public class TerrestrialSpaceOrbitLinkBase extends TerrestrialObserverBase<SpaceOrbit> implements TerrestrialSpaceOrbitLink
{

	// reverse link from the orbit to the ground location
	protected SpaceOrbitRouteLinkBase<TerrestrialRoute> inverse;

	private VecXYZFunctionBase targetHeadingPosition;

	public TerrestrialSpaceOrbitLinkBase(TerrestrialRoute observer, SpaceOrbit target, TWindow linkWindow) {
		super(observer, target, linkWindow);
		// Built after super so both links use the same observer, target and window; the inverse
		// builds its own separate geometry functions.
		inverse = new SpaceOrbitRouteLinkBase<TerrestrialRoute>(target,observer,linkWindow);

		targetHeadingPosition = new VecXYZFunctionBase(HCS.ID)
		{
			// Each evaluation asks the ground route for the spacecraft's heading position and
			// copies it into buf, tagged with the HCS.ID frame.
			public VecXYZ getXYZ(double t, VecXYZ buf) {
				buf.setTo(getTargetHeadingPosition(t));
				return buf;
			}
		};
	}

	/**
	 * Rebuilds every function from the other link's observer, target and window rather than
	 * sharing its function objects.
	 */
	protected TerrestrialSpaceOrbitLinkBase(TerrestrialSpaceOrbitLink rel) {
		this(rel.observer(),rel.target(),rel.getLinkTWindow());
	}


	public VecXYZ getTargetHeadingPosition(double t) {
		return observer.getHeadingPosition(t, target);
	}


	@Override
	public VecXYZFunction targetHeadingPosition() {
		return targetHeadingPosition;
	}


	@Override
	public TimeFunction observerSolarIncidentAngle() {
		return observer().solarSepAngle();
	}


	@Override
	public VecXYZFunction nadirLOS() {
		return inverse.nadirLOS();
	}


	@Override
	public TimeFunction svElevation() {
		return inverse.svElevation();
	}


	@Override
	public TWindowList findSVAboveElevation(TWindow searchWindow, double elevation, double searchTolerance) {
		return inverse.findSVAboveElevation(searchWindow, elevation, searchTolerance);
	}

}
