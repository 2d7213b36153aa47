/*
 * A mutable position and velocity pair. Instance operations change this object and return it for
 * chaining, and each static create* method allocates a fresh state and delegates to the matching
 * setTo*. The two-vector constructor stores the given vectors by reference, while every setTo*
 * variant writes into the vectors this state already holds.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class BodyState implements PublicFields
{
    public VecXYZ position;
    public VecXYZ velocity;

    public BodyState()
    {
        position = new VecXYZ();
        velocity = new VecXYZ();
    }
    
    /**
     * No copy is made, so later changes through this state alter the caller's vectors, and the
     * reverse.
     */
    public BodyState(VecXYZ pos, VecXYZ velocity)
    {
        this.position = pos;
        this.velocity = velocity;
    }

    public VecXYZ getPosition(){ return position; }
    public VecXYZ getVelocity(){ return velocity; }

    @Override
    public String toString(){ return position.toString()+" "+velocity.toString(); }

    public BodyState setTo(VecXYZ position, VecXYZ velocity)
    {
        this.position.setTo(position);
        this.velocity.setTo(velocity);
        return this;
    }

    public static BodyState create(VecXYZ position, VecXYZ velocity)
    {
        BodyState state = new BodyState();
        return state.setTo(position, velocity);
    }

    public BodyState setTo(BodyState state){ return setTo(state.position, state.velocity); }
    /**
     * Goes through the no-argument constructor, so the result owns new vectors instead of sharing
     * the source's.
     */
    public static BodyState create(BodyState state){ return create(state.position, state.velocity); }

    public BodyState add(BodyState state)
    {
        position.add(state.position);
        velocity.add(state.velocity);
        return this;
    }

    public BodyState setToAdd(BodyState first, BodyState second)
    {
        position.setToAdd(first.position, second.position);
        velocity.setToAdd(first.velocity, second.velocity);
        return this;
    }

    public static BodyState createAdd(BodyState first, BodyState second)
    {
        BodyState state = new BodyState();
        return state.setToAdd(first, second);
    }

    public BodyState subtract(BodyState state)
    {
        position.subtract(state.position);
        velocity.subtract(state.velocity);
        return this;
    }

    public BodyState setToSubtract(BodyState first, BodyState second)
    {
        position.setToSubtract(first.position, second.position);
        velocity.setToSubtract(first.velocity, second.velocity);
        return this;
    }

    public static BodyState createSubtract(BodyState first, BodyState second)
    {
        BodyState state = new BodyState();
        return state.setToSubtract(first, second);
    }

    public BodyState negate()
    {
        position.negate();
        velocity.negate();
        return this;
    }

    public BodyState setToNegate(BodyState state)
    {
        position.setToNegate(state.position);
        velocity.setToNegate(state.velocity);
        return this;
    }

    public static BodyState createNegate(BodyState state)
    {
        BodyState result = new BodyState();
        return result.setToNegate(state);
    }

    /**
     * Position and velocity are rotated by the same matrix. transformTranspose applies the
     * transpose, which undoes the rotation when rot is orthonormal.
     */
    public BodyState transform(MatrixXYZ rot)
    {
        position.MXV(rot);
        velocity.MXV(rot);
        return this;
    }

    public BodyState transformTranspose(MatrixXYZ rot)
    {
        position.MTxV(rot);
        velocity.MTxV(rot);
        return this;
    }

    public BodyState setToTransform(MatrixXYZ rot, BodyState state)
    {
        position.setToMXV(rot, state.position);
        velocity.setToMXV(rot, state.velocity);
        return this;
    }

    public static BodyState createTransform(MatrixXYZ rot, BodyState state)
    {
        BodyState result = new BodyState();
        return result.setToTransform(rot, state);
    }

    /**
     * Linear interpolation by the fraction dt. For example, t0 = 0, t1 = 10 and t = 2.5 give dt =
     * 0.25, so v = v0 + 0.25·(v1 − v0). A t outside [t0, t1] extrapolates, and t1 equal to t0
     * divides by zero.
     */
    private static VecXYZ interpolate(double t0, VecXYZ v0, double t1, VecXYZ v1, double t, VecXYZ v)
    {
        double dt = (t - t0) / (t1 - t0);
        return v.set( ((v1.x - v0.x) * dt + v0.x), ((v1.y - v0.y) * dt + v0.y), ((v1.z - v0.z) * dt + v0.z) );        
    }

    /**
     * Velocity is interpolated on its own, not derived from the interpolated positions.
     */
    public BodyState setToInterpolated(double t0, BodyState state0, double t1, BodyState state1, double t)
    {
        interpolate(t0, state0.position, t1, state1.position, t, position);
        interpolate(t0, state0.velocity, t1, state1.velocity, t, velocity);
        return this;
    }

    public static BodyState createInterpolated(double t0, BodyState state0, double t1, BodyState state1, double t)
    {
        BodyState state = new BodyState();
        return state.setToInterpolated(t0, state0, t1, state1, t);
    }

}
