/*
 * Measures how far an attitude has turned away from a fixed starting matrix sc2j0, less the angle
 * a constant-rate slew begun at t0 would have covered. A zero of getValue is therefore a time when
 * a slew at that rate reaches the target.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

class SlewAngleFunction3 extends TimeFunctionBase
{
	private double t0;
	private MatrixXYZ sc2j0;
	private double rate;
	private SCAttitude acs;

	private MatrixXYZ slewMatrix = MatrixXYZ.create();
	private AxisAngle slewAxisAngle = new AxisAngle(slewMatrix);


	public SlewAngleFunction3(double t0, MatrixXYZ sc2j0, double rate, SCAttitude acs)
	{
		super("SlewAngle");
		this.t0 = t0;
		this.sc2j0 = sc2j0;
		this.rate = rate;

		this.acs = acs;
    }

    @Override
    public double getValue(double t)
    {
		double angle = getDiffAngle(t);
		// With a rate of 1 degree per second, a 10 degree difference at t0+10 gives 0, and the
		// same difference at t0+5 gives 5 degrees still to go.
		return angle-(t-t0)*rate;
	}

	public double getDiffAngle(double t)
	{
		// compute difference matrix between spacecraft orientation at times t0 and t and
		// extract its rotation angle via an axis-angle representation.

		acs.getSC2J(t, slewMatrix).MXRT(sc2j0);

		slewAxisAngle.set(slewMatrix);
		double angle = slewAxisAngle.getAngle();

		// Taking the magnitude lets the axis direction flip without making the angle negative.
		return Math.abs(angle);
	}
}
