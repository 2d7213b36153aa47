package edu.renmefen.scibox.core.services.links;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.models.links.PositionLink;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;

/**
 * Time function of the normalized Doppler frequency shift, minus the target's line-of-sight range
 * rate over the speed of light, evaluated through the link's target state.
 */
public class NormalizedFreqShiftFunction extends TimeFunctionBase
{
	PositionLink link;

	public NormalizedFreqShiftFunction (PositionLink link)
	{
		this.link = link;
	}

	@Override
	public double getValue(double t) {
		return getDopplerShift(t);
	}

	/*
	 * Minus the line-of-sight range rate divided by the speed of light in km/s: an approaching
	 * target gives a positive shift
	 */
	public double getDopplerShift(double t)
	{
		// A new BodyState is filled on every call. The range rate is the same whichever way the
		// link's target state subtracts.
		BodyState state = link.targetBCIState().getBodyState(t, new BodyState());
		// The position unit vector dotted with velocity gives the range rate. Example: 30 km/s
		// receding gives -30 / 299792.458 ≈ -1.0e-4.
		return -state.position.norm().dot(state.velocity) / 299_792.458;
	}

}
