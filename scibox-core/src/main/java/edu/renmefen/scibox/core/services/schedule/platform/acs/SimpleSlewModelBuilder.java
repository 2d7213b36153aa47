package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.frames.PlatformID;
import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class SimpleSlewModelBuilder implements SlewModelBuilder
{
	/**
	 * Settle time is first found at this rate, then rescaled to nominalRate.
	 */
	private static double MAX_SLEW_RATE = Math.toRadians(1.0);	// natural angular speed of the platform (in radians/second)

	private double nominalRate = Math.toRadians(0.12);

	private static double EPSILON = 1e-3;


	/**
	 * Caps every estimate, and sets how far back the start-time search looks.
	 */
	private static double MAX_DURATION = 600; //seconds
	/**
	 * Scratch matrix shared by estimateTStable calls, so concurrent calls on one builder would
	 * overwrite each other.
	 */
	private MatrixXYZ sc2j = new MatrixXYZ();
	private PlatformID id;

	public SimpleSlewModelBuilder(PlatformID id, double nominalRate)
	{
		this.id = id;
		this.nominalRate = nominalRate;
	}

	@Override
	public PlatformID getSpacecraftID()
	{
		return id;
	}

	@Override
	public double getMaxSlewTime() {
		return MAX_DURATION;
	}

	public String name()
	{
		return "SlewAttitude";
	}

	@Override
	public SCAttitude create(double tcur, SCAttitude cur, double tnext, SCAttitude next)
	{
		return new SimpleSlewModel(tcur, cur, tnext, next);
	}

	@Override
    public double estimateTCurToBeStableBy(SCAttitude cur, double tStable, SCAttitude target)
    {
        // No slew is needed, so the start time is the stable time itself.
        if (cur.equals(target)) return tStable;

		TSendFunction tsend = new TSendFunction(cur, tStable, target);
    	try
		{
			// Looks for the start time whose forward estimate lands exactly on tStable. If the
			// search fails, the earliest start in the window is used.
			double t = tStable-MAX_DURATION;
			t = tsend.searchBoundary(new TWindow(t, tStable), 0, EPSILON);
    		return t;
		}
		catch (SearchException e)
		{

		}
    	return tStable-MAX_DURATION;
    }

	@Override
	public double estimateTStable(SCAttitude prev, double tcur, SCAttitude cur)
	{
		if (prev.equals(cur))
			return tcur;

		return estimateForwardTime(tcur, prev.getSC2J(tcur, sc2j), cur);
	}

	private double estimateForwardTime(double t0, MatrixXYZ sc2j0, SCAttitude acs)
	{
		SlewAngleFunction3 func = new SlewAngleFunction3(t0, sc2j0, MAX_SLEW_RATE, acs);
		// dt is the time to cover the initial gap at the maximum rate, e.g. 0.1 rad at 1°/s gives
		// about 5.7 s.
		double dAngle = func.getDiffAngle(t0);
		double dt = dAngle/MAX_SLEW_RATE;

		try
		{
			double t1 = estimateSettleTime(t0, func, dt, MAX_DURATION);
			// Stretches the time to the nominal rate, e.g. 6 s at 1°/s becomes 50 s at 0.12°/s.
			dt = (t1-t0)*MAX_SLEW_RATE/nominalRate;
			t1 = t0+dt;

			// If the slew was at all necessary, then add an additional
			// 5 second buffer

			if (dAngle > 0.000005)
			{
				// Adding the buffer would pass the cap, so the result is clamped to MAX_DURATION.
				if (dt > MAX_DURATION-5)
				{
					t1 = t0+MAX_DURATION;
				}
				else
					t1 += 5;
			}

			return t1;
		}
		catch (SearchException e)
		{

		}

		// If no settle time is found, the longest slew is assumed.
		return t0+MAX_DURATION;
	}

	/**
	 * Three samples choose the search bracket. If the error dips and then rises, the zero lies
	 * before 1.5*dt. If it is still falling, the bracket widens to max_dt. If it never falls, only
	 * [t0, t0+dt] is searched.
	 */
	private static double estimateSettleTime(double t0, SlewAngleFunction3 func, double dt, double max_dt)
			throws SearchException
	{
		/* This routine estimates when the spacecraft will stop moving, assuming it moves in the zero initial error + constant rate slew
		* model, where the slew rate is the specified maximum acceleration rate.  In short, it returns a time at which the angular distance between
		* the spacecraft and the desired attitude will be zero.  Since (if necessary) the spacecraft will always accelerate at the same rate,
		* as much as we would like it to do so, it may NOT stop moving at this precise moment.  However, the error in this estimate
		* should be small, and will not have significant downstream affects
		*/

		double d1 = Math.abs(func.getValue(t0));
		double d2 = Math.abs(func.getValue(t0+dt));
		double d3 = Math.abs(func.getValue(t0+1.5*dt));

		if (d1 > d2)
		{
			if (d3 > d2)
			{
				return func.searchBoundary(new TWindow(t0, t0+1.5*dt), 0, EPSILON);
			}
			else
				return func.searchBoundary(new TWindow(t0, t0+max_dt), 0, EPSILON);
		}
		else
			return func.searchBoundary(new TWindow(t0, t0+dt), 0, EPSILON);
	}

    /**
     * Zero where a slew starting at t settles on stable exactly at tStable. This class is
     * non-static because it uses the outer builder's rates.
     */
    private class TSendFunction extends TimeFunctionBase
    {
		private SCAttitude acs;
		private double tStable;
		private SCAttitude stable;
		private MatrixXYZ sc2j0 = new MatrixXYZ();

		private TSendFunction(SCAttitude acs, double tStable, SCAttitude stable)
		{
			this.acs = acs;
			this.tStable = tStable;
			this.stable = stable;
		}


		@Override
		public double getValue(double t)
		{
			// A positive value means starting at t would settle after tStable.
			return estimateForwardTime(t, acs.getSC2J(t, sc2j0), stable)-tStable;
		}
	}

}
