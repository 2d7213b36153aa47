/*
 * Gives one body's state as seen from another, corrected for light travel time. The target state
 * is taken at an earlier time chosen so that the delay equals the center-to-target range divided
 * by the speed of light. The center state is taken at the request time. Results are in the center
 * function's frame.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.scibox.core.definition.Units;

/**
 * A body state correct for the speed of light.
 * 
 */
public class LTCorrectedBodyStateFunction extends BodyStateFunctionBase0
{
    BodyStateFunction ssToCenter;
    BodyState ssCenter = new BodyState();

    BodyStateFunction ssToTarget;
    BodyState ssTarget = new BodyState();

    VecXYZ v = new VecXYZ();
    double epsilon;

    TWindow twindow;

    public LTCorrectedBodyStateFunction(BodyStateFunction ssToCenter, BodyStateFunction ssToTarget, double epsilon)
    {
        super(ssToCenter.getFrameID());
        this.ssToCenter = ssToCenter;
        this.ssToTarget = ssToTarget;
        this.epsilon = epsilon;

        // The window is the overlap of both inputs: the later start and the earlier stop.
        double tStart = Math.max(ssToCenter.getTWindow().getStartTime(), ssToTarget.getTWindow().getStartTime());
        double tEnd = Math.min(ssToCenter.getTWindow().getStopTime(), ssToTarget.getTWindow().getStopTime());
        this.twindow = new TWindow(tStart, tEnd);

    }

    @Override
    public BodyState getBodyState(double et, BodyState buf)
    {
        // Setting the error to 100 times epsilon makes the loop run at least once for positive
        // epsilon. With an epsilon of zero the loop never runs, and buf is returned as passed in.
        double error = 100 * epsilon;
        double dt = 0;
        double dt1 = 0;

        while (error > epsilon)
        {
            // x_c2t = x_s2t( et - ((x2_s2t - x_s2c)/c) ) - x_s2c( et )
            ssToTarget.getBodyState(et - dt, buf).subtract(ssToCenter.getBodyState(et, ssCenter));
            // Each pass recomputes the delay as range over c from the newest difference vector.
            // The loop ends once two successive delays differ by at most epsilon.
            dt1 = buf.position.R() / Units.c;
            error = Math.abs(dt1 - dt);
            dt = dt1;
        }

        return buf;
    }

    @Override
    public EphemerisID getCenterID()
    {
        return ssToCenter.getTargetID();
    }

    @Override
    public String getSource()
    {
        return ssToCenter.getSource();
    }

    @Override
    public EphemerisID getTargetID()
    {
        return ssToTarget.getTargetID();
    }

    @Override
    public TWindow getTWindow()
    {
        return twindow;
    }

}
