/*
 * Blends two ephemerides across a join time t0 using a Fermi weight of width dt. Before t0, f0 is
 * evaluated exactly and f1 is replaced by a straight-line extrapolation of its state just after
 * t0. From t0 on, the roles swap. The valid window is t0 plus or minus dt times err.
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Smooth between two overlapping ephemeris at the specified join point, smoothing interval.
 * 
 */
class FermiSmoothedEphemeris extends BodyStateFunctionBase
{
    private FuncGroup g0;
    private FuncGroup g1;

    private double t0, dt;

    /**
     * Scratch vectors reused by every call. Each call overwrites them.
     */
    private VecXYZ v0 = new VecXYZ();
    private VecXYZ y0 = new VecXYZ();

    private VecXYZ pos0 = new VecXYZ();
    private VecXYZ pos1 = new VecXYZ();

    FermiSmoothedEphemeris(BodyStateFunction f0, BodyStateFunction f1, double t0, double dt, double err)
    {
        super(f0.getCenterID(), f0.getTargetID(), f0.getFrameID(), "FermiSmooth");
        // Both input functions are evaluated here, 0.001 time units either side of t0, so both
        // must be valid at those times.
        g0 = new FuncGroup(f0, t0 - 0.001);
        g1 = new FuncGroup(f1, t0 + 0.001);
        this.t0 = t0;
        this.dt = dt;
        setTWindow(new TWindow(t0 - dt * err, t0 + dt * err));
    }

    @Override
    public BodyState getBodyState(double t, BodyState buf)
    {
        getPosition(t, y0);
        // Velocity is a forward difference over one time unit. The second sample may fall on the
        // other side of t0 and so use the other model.
        getPosition(t + 1, v0);
        v0.subtract(y0);
        buf.setTo(y0, v0);
        return buf;
    }

    @Override
    public String toString()
    {
        return super.toString() + " t0=" + String.valueOf(new UTC(t0)) + " DT=" + dt;
    }

    private void getPosition(double t, VecXYZ pos)
    {
        // Retrieve the model closest to the center of the interval
        if (t < t0)
        {
            pos0.setTo(g0.func.getBodyState(t).position);
            g1.getInterpolation(t, pos1);
        }
        else
        {
            g0.getInterpolation(t, pos0);
            pos1.setTo(g1.func.getBodyState(t).position);
        }

        // fm weights f0 and fm1 weights f1. At t0 they are both 0.5. At t = t0 - 2dt, exp(-2) is
        // about 0.135, so fm is about 0.881.
        double fm = fermi(t), fm1 = 1.0 - fm;
        pos.x = pos0.x * fm + pos1.x * fm1;
        pos.y = pos0.y * fm + pos1.y * fm1;
        pos.z = pos0.z * fm + pos1.z * fm1;
    }

    private double fermi(double t)
    {
        // For large positive x, exp gives infinity and the weight goes to 0, so f1 takes over
        // completely.
        double x = (t - t0) / dt;
        double f = Math.exp(x);
        return (1.0 / (1.0 + f));
    }

    private class FuncGroup
    {
        private BodyStateFunction func;
        private BodyState state0;
        private double t0;

        private FuncGroup(BodyStateFunction func, double t0)
        {
            this.func = func;
            this.state0 = func.getBodyState(t0, new BodyState());
            this.t0 = t0;
        }

        private void getInterpolation(double t, VecXYZ pos)
        {
            pos.x = state0.position.x + state0.velocity.x * (t - t0);
            pos.y = state0.position.y + state0.velocity.y * (t - t0);
            pos.z = state0.position.z + state0.velocity.z * (t - t0);
        }
    }
}
