/*
 * Blends two body-state functions across a hand-over time t0 with a Fermi weight of width dt. Each
 * side's position is mixed with a straight-line extrapolation of the other side from just across
 * t0, and velocity is a forward difference of the blend.
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * FermiSmoothed ephemeris connects two separate trajectories, (f0 and f1), by linearly
 * interpolating existing position states at t0 (one for f0 and one for f1) and then
 * applies a weight function for each position - the closer t is to t0, the higher
 * the weight of the interpolated position.
 *
 */

class FermiSmoothedEphemeris extends BodyStateFunctionBase {
    private FuncGroup g0, g1;
    private double t0, dt;
    /**
     * Scratch vectors reused by every call, so each call overwrites the previous call's values.
     */
    private VecXYZ v0 = new VecXYZ(), y0 = new VecXYZ();
    private VecXYZ pos0=new VecXYZ(), pos1=new VecXYZ(); 

    private class FuncGroup {
        private BodyStateFunction func;
        private BodyState state0;
        private double t0;

        private FuncGroup(BodyStateFunction func, double t0) {
            this.func = func;
            // Sampled once; getInterpolation extrapolates linearly from this state.
            state0 = func.getBodyState(t0, new BodyState());
            this.t0 = t0;
        }

        private void getInterpolation(double t, VecXYZ pos) {
            pos.x = state0.position.x + state0.velocity.x * (t-t0);
            pos.y = state0.position.y + state0.velocity.y * (t-t0);
            pos.z = state0.position.z + state0.velocity.z * (t-t0);
        }
    }

    FermiSmoothedEphemeris(BodyStateFunction f0, BodyStateFunction f1, double t0, double dt, double err) {
        super(f0.getCenterID(), f0.getTargetID(), f0.getFrameID(), "FermiSmooth");
        g0 = new FuncGroup(f0, t0-0.001);
        g1 = new FuncGroup(f1, t0+0.001);
        this.t0 = t0;
        this.dt = dt; 
    
        // Valid span is t0 ± dt·err; dt = 60 and err = 5 give t0−300 to t0+300.
        setTWindow(new TWindow(t0 - dt * err,t0 + dt * err));
    }

    @Override
    public BodyState getBodyState(double t, BodyState buf) {
		getPosition(t, y0);
		// Velocity is position(t+1) minus position(t), a difference over one time unit.
		getPosition(t + 1, v0);
		v0.subtract(y0);
		buf.setTo(y0, v0);
		return buf;
    }

    @Override
    public String toString() {
        return super.toString() + " t0=" + new UTC(t0) + " DT=" + dt;
    }
    
    private void getPosition(double t, VecXYZ pos) {
        // Before t0 f0 is evaluated directly and f1 extrapolated; from t0 on the roles swap.
        if (t < t0) {
            pos0.setTo(g0.func.getBodyState(t).position);
            g1.getInterpolation(t, pos1);
        } else {
            g0.getInterpolation(t, pos0);
            pos1.setTo(g1.func.getBodyState(t).position);
        }
        double fm = fermi(t);
        double fm1= 1 - fm;
        pos.x = pos0.x * fm + pos1.x * fm1;
        pos.y = pos0.y * fm + pos1.y * fm1;
        pos.z = pos0.z * fm + pos1.z * fm1;
    }

    /**
     * Weight of pos0 is 1/(1+e^((t−t0)/dt)): 0.5 at t0, about 0.88 at t0−2dt and 0.12 at t0+2dt.
     */
    private double fermi(double t) {
        double x = (t - t0) / dt;
        double f = Math.exp(x);
        return 1.0 / (1 + f);
    }
}
