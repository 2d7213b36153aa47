/*
 * Extends HCSState with a time and a speed. toString prints the time as a UTC calendar date and
 * the bearing in degrees, and getWayPoint keeps only the time and position.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.J2000.UTCCal;

/**
 * Describes the state in navigation of a spacecraft over a surface.
 */
public class NavState extends HCSState implements PublicFields
{
    public double t;
    public double speed;
    
    public NavState(){}
    public NavState(double t, SurfacePoint coord, double bearing, double speed)
    {
        this.t = t;
        this.pos = coord;
        this.bearing = bearing;
        this.speed = speed;
    }
    /**
     * The copy shares the source's SurfacePoint object; only the scalar fields are copied.
     */
    protected NavState(NavState state)
    {
        t =state.t;
        pos = state.pos;
        bearing = state.bearing;
        speed = state.speed;
    }
    
    @Override
    public String toString(){ return new UTCCal(t)+" "+pos+" "+Math.toDegrees(bearing)+" "+speed; }

	public WayPoint getWayPoint() {
		return new WayPoint(t,pos);
	}
}
