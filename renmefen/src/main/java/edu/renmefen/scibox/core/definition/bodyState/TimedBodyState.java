/*
 * Adds a time t to a BodyState (position and velocity) and exposes it as a TimeEvent start time
 * through getT0. The set methods assign t first and then pass the vectors to the inherited setTo
 * overloads. equals compares the time, then position and velocity by their own equals.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.schedule.event.TimeEvent;

public class TimedBodyState extends BodyState implements TimeEvent
{

    public double t;

    public TimedBodyState() { }

    public TimedBodyState(double t, VecXYZ position, VecXYZ velocity)
    {
        super(position, velocity);
        this.t = t;
    }

    /**
     * The given state's position and velocity objects go to the superclass constructor, and t is
     * passed in separately, so a time held by a TimedBodyState source is ignored.
     */
    public TimedBodyState(double t, BodyState bodyState)
    {
        super(bodyState.position, bodyState.velocity);
        this.t = t;
    }
    
    public void set(TimedBodyState state)
    {
        t = state.t;
        setTo(state);
    }

    @Override
    public double getT0()
    {
        return t;
    }

    public void set(double t, VecXYZ pos, VecXYZ velocity)
    {
        this.t = t;
        setTo(pos, velocity);
    }

    @Override
    public String toString()
    {
        return new UTC(t) + " " + super.toString();
    }


    @Override
    public boolean equals(Object other)
    {
        if (other == null) return false;
        else if (other == this) return true;
        else if (!(other instanceof TimedBodyState)) return false;
        TimedBodyState otherState = (TimedBodyState)other;
        // Time is compared with ==, and the instanceof test lets subclass instances compare equal.
        return otherState.t == this.t
                && otherState.getPosition().equals(this.getPosition())
                && otherState.getVelocity().equals(this.getVelocity());
    }

    @Override
    public int hashCode()
    {
        int PRIME = 31;
        int result = 17;
        // Uses the same 31-multiplier fold over t, position and velocity, seeded with 17.
        long tLong = Double.doubleToLongBits(t);
        result = PRIME * result + (int) (tLong ^ (tLong >>> 32));
        result = PRIME * result + position.hashCode();
        result = PRIME * result + velocity.hashCode();
        return result;
    }

}
