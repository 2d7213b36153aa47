/*
 * Turns a position function into a body-state function by estimating velocity with a forward
 * difference over a fixed step dt. Both the velocity function and the static create evaluate
 * position at et and at et + dt. They then divide the difference by dt. getBodyState fills the
 * position from the position function and the velocity from that difference function.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class BodyStateFunctionPositionBase extends BodyStateFunctionBase
{

    public BodyStateFunctionPositionBase(EphemerisID center, EphemerisID target, VecXYZFunction func, double dt, String source,
                                TWindow twindow)

    {
        // The frame is taken from the position function, so the position and the derived velocity
        // share func's frame.
        super(func.getFrame());
        set(center, target, source, twindow);

        positionFunction = func;

        // velocity as the position difference over dt
        velocity = new VecXYZFunctionBase(func.getFrame())
        {
            @Override
            public VecXYZ getXYZ(double et, VecXYZ buf)
            {
                // The difference is divided by dt to give the per-unit-time rate.
                // v0 is one field per instance, so calls must not overlap.
                v0.setTo(positionFunction.getValue(et));
                buf.setTo(positionFunction.getValue(et+dt));
                buf.subtract(v0);
                // Example: positions 100 and 103 with dt = 2 give (103 - 100) / 2 = 1.5 per unit
                // time. A dt of zero yields infinite or NaN components.
                buf.scale(1.0 / dt);
                return buf;
            }
        };
    }
    
    /**
     * state.velocity first holds the position at et + dt, then becomes the rate once
     * state.position is subtracted, so no extra vector is allocated. The order of the subtraction
     * and the scaling matters.
     */
    static public BodyState create(VecXYZFunction pos, double et, double dt, BodyState state)
    {
        pos.getValue(et, state.position);
        pos.getValue(et + dt, state.velocity);
        state.velocity.subtract(state.position);
        state.velocity.scale(1.0 / dt);
        return state;
    }


    private VecXYZFunction velocity;
    private VecXYZFunction positionFunction;
    private VecXYZ v0 = new VecXYZ();
    

    @Override
    public VecXYZFunction position() { return positionFunction; }

    @Override
    public VecXYZFunction velocity() { return velocity; }

    @Override
    public BodyState getBodyState(double et, BodyState buf)
    {
        positionFunction.getValue(et, buf.position);
        // The velocity function evaluates position at et again, so each call computes the position
        // three times in total.
        velocity.getValue(et, buf.velocity);        
        return buf;
    }
}
