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

/**
 * base behavior for all links between TerrestrialRoute and
 * Route observers
 *
 *
 */
public class TerrestrialObserverBase<T extends Route> extends PositionLinkBase<TerrestrialRoute,T> implements TerrestrialObserver
{
	/** position of the target expressed in the observer's HCS */
	private VecXYZFunctionBase targetHCSPosition;

	public TerrestrialObserverBase(TerrestrialRoute observer, T target, TWindow linkWindow)
	{
		super(observer, target, linkWindow);
		// The function is tagged with the source frame of the observer's HCS transform.
		targetHCSPosition = new VecXYZFunctionBase(observer.HCS().getSourceFrame()) {
			@Override
			public VecXYZ getXYZ(double t, VecXYZ buf)
			{
				// The result is copied into the caller's buffer, and that same buffer is returned.
				buf.setTo(getTargetHCSPosition(t));
				return buf;
			}
		};
	}

	/**
	 * @param t double J2000
	 * @return VecXYZ position of target relative to this observer in HCS coordinates
	 */
	public VecXYZ getTargetHCSPosition(double t)
	{
		// observer is declared through the generic parameter as TerrestrialRoute, so the cast only
		// restates that type.
		return ((TerrestrialRoute)observer).getHCSPosition(t, target);
	}

	/**
	 * @return VecXYZFunction position of the target in the observer's HCS coordinates 
	 */
	@Override
	public VecXYZFunction targetHCSPosition()
	{
		return targetHCSPosition ;
	}

	/**
	 * direction to the target expressed in the observer's HCS coords
	 * @return VecUTPFunction direction to target in HCS coords
	 */
	@Override
	public VecUTPFunction targetHCSDirection()
	{
		// Direction and elevation are both derived from targetHCSPosition, so all three agree at
		// any time.
		return targetHCSPosition.utp();
	}

	/**
	 * @return  the elevation of the target as seen from the observer. This is the angle above the observer's horizon that the target is located.
	 */
	@Override
	public TimeFunction targetElevation()
	{
		return targetHCSPosition.theta();
	}

}
