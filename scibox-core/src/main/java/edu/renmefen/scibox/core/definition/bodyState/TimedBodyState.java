/*
 * A BodyState stamped with time t so it can serve as a TimeEvent; equality and hashing cover time,
 * position and velocity.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.schedule.event.TimeEvent;

/**
 * A time corresponding to a body state.
 *
 */
public class TimedBodyState extends BodyState implements TimeEvent {

	public double t;
	
    /**
     * Falls through to BodyState's no-argument constructor, so fresh position and velocity vectors
     * are allocated.
     */
    public TimedBodyState(){}

	public TimedBodyState(double t, VecXYZ position, VecXYZ velocity) 
	{
		super(position, velocity);
		this.t = t;
	}
	
	public TimedBodyState(double t, BodyState bodyState) 
	{
		// Shares the given state's vectors rather than copying them.
		super(bodyState.position, bodyState.velocity);
		this.t = t;
	}

	public void set(TimedBodyState state)
	{
		this.t = state.t;
		// Writes the values into this state's existing vectors, so the two states stay independent
		// objects.
		super.setTo(state);
	}

	public double getT0() 
	{
		return t;
	}
	
	public void set(double t, VecXYZ pos, VecXYZ velocity)
	{
		this.t = t;
		super.setTo(pos, velocity);
	}
	
	@Override
	public String toString(){ return new UTC(t)+" "+super.toString(); }
	
	@Override
    public boolean equals(Object other){
        
        if(other==null){
            return false;
        }
        
        if(other==this){
            return true;
        }
        
        if(!(other instanceof TimedBodyState)){
            return false;
        }
        
        TimedBodyState otherState = (TimedBodyState)other;
        
        return otherState.t==this.t &&
               otherState.getPosition().equals(this.getPosition()) &&
               otherState.getVelocity().equals(this.getVelocity());
        
    }

    @Override
    public int hashCode(){
        
        int PRIME = 31;
        int result = 17;
        
        long tLong = Double.doubleToLongBits(this.t);
        // Folds the 64-bit pattern of t into an int by XORing its high and low halves.
        result = PRIME * result + (int)(tLong ^ (tLong >>> 32));
        result = PRIME * result + this.position.hashCode();
        return PRIME * result + this.velocity.hashCode();
        
    }  
}
