/*
 * A partial body-state function: it stores a frame and derives scalar values and vector functions
 * from getBodyState(et, buf), which subclasses supply. Speed, distance, right ascension,
 * declination and location each build a fresh state and read one part of it. The position and
 * velocity functions built in the constructor evaluate the full state on every call, then copy its
 * position or velocity into the caller's buffer.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VersorBase;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class BodyStateFunctionBase0 implements BodyStateFunction
{
    protected BodyStateFunctionBase0(FrameID frame)
    {
        // The frame must be set first, because both vector functions are constructed with
        // getFrameID(). A subclass override of setFrame runs here, before that subclass's own
        // fields are initialized.
        setFrame(frame);

        positionF = new VersorBase(getFrameID())
        {
            @Override
            public VecXYZ getXYZ(double et, VecXYZ buf) { return buf.setTo(BodyStateFunctionBase0.this.getBodyState(et).position); }

            // Reads the owner's frame at call time, so a later setFrame call is reflected here as
            // well.
            @Override
            public FrameID getFrame() { return BodyStateFunctionBase0.this.getFrameID(); }
        };

        velocityF = new VersorBase(getFrameID())
        {
            @Override
            public VecXYZ getXYZ(double et, VecXYZ buf) { return buf.setTo(BodyStateFunctionBase0.this.getBodyState(et).velocity); }

            @Override
            public FrameID getFrame() { return BodyStateFunctionBase0.this.getFrameID(); }
        };
    }

    protected void setFrame(FrameID frame) { this.frame = frame; }

    /**
     * Each call allocates a new BodyState, so these getters share no buffer and can be called
     * independently.
     */
    @Override
    public double getSpeed(double time) { return getBodyState(time, new BodyState()).velocity.R(); }

    @Override
    public double getDistance(double time) { return getBodyState(time).position.R(); }

    /**
     * Right ascension is read as the position's phi angle and declination as its theta angle, both
     * in the frame given by getFrameID.
     */
    @Override
    public double getRA(double time) { return getBodyState(time).position.phi(); }

    @Override
    public double getDec(double time) { return getBodyState(time).position.theta(); }

    public VecUTP getLoc(double time) { return getBodyState(time).position.createUTP(); }

    @Override
    public BodyState getBodyState(double et) { return getBodyState(et, new BodyState()); }

    // -----------------------------------------------------------------------------------

    VersorBase positionF;
    VersorBase velocityF;

    @Override
    public FrameID getFrameID() { return frame; }

    @Override
    public VecXYZFunction position() { return positionF; }

    @Override
    public VecXYZFunction velocity() { return velocityF; }

    @Override
    public String toString()
    {
        // Uses getTWindow, getCenterID, getTargetID and getSource, which subclasses must answer
        // for toString to work.
        return getClass().getSimpleName() +
               " " + getTWindow() +
               " " + getCenterID() +
               " " + getTargetID() +
               " " + getFrameID() +
               " " + getSource();
    }

    // -----------------------------------------------------------------------------------
    // privates
    private FrameID frame;
}
