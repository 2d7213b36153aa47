/*
 * Position link whose observer is a terrestrial route, exposing the target's position in the
 * observer's HCS frame as a time function. Direction and elevation are both views of that one
 * function, which re-queries the observer route on each evaluation.
 */
package edu.renmefen.scibox.core.services.links;

import edu.renmefen.scibox.core.definition.models.links.TerrestrialObserver;
import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class TerrestrialObserverBase <T extends Route> extends PositionLinkBase<TerrestrialRoute, T> implements TerrestrialObserver
{

	private VecXYZFunctionBase targetHCSPosition;

	public TerrestrialObserverBase(TerrestrialRoute observer, T target, TWindow linkWindow) {
		super(observer, target, linkWindow);


		// function/method redirector
		targetHCSPosition = new VecXYZFunctionBase(observer.HCS().getSourceFrame())
		{
			// The frame id comes from the observer's HCS source frame; getXYZ overwrites the
			// caller's buffer and returns it.
			public VecXYZ getXYZ(double t, VecXYZ buf) {
				buf.setTo(getTargetHCSPosition(t));
				return buf;
			}
		};

	}


	public VecXYZ getTargetHCSPosition(double t) {
		return observer.getHCSPosition(t, target);
	}

	@Override
	public VecXYZFunction targetHCSPosition() {
		return targetHCSPosition;
	}

	@Override
	public VecUTPFunction targetHCSDirection() {
		return targetHCSPosition.utp();
	}

	@Override
	public TimeFunction targetElevation() {
		// Elevation is the theta component of targetHCSPosition.
		return targetHCSPosition.theta();
	}


}
