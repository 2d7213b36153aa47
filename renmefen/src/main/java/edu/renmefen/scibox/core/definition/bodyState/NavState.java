/*
 * Time-tagged navigation state on a body surface: time t, inherited position and bearing, and
 * speed. The copy constructor and getWayPoint reuse the same SurfacePoint reference, so changing
 * that point shows in both objects.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.J2000.UTCCal;

public class NavState extends HCSState implements PublicFields
{
    public double t;
    public double speed;

    public NavState() { }
    
    public NavState(double t, SurfacePoint coord, double bearing, double speed)
    {
        this.t = t;
        this.pos = coord;
        this.bearing = bearing;
        this.speed = speed;
    }

    protected NavState(NavState state)
    {
        this.t = state.t;
        this.pos = state.pos;
        this.bearing = state.bearing;
        this.speed = state.speed;
    }

    @Override
    public String toString()
    {
        // Bearing is stored in radians; only the printed form is in degrees.
        return new UTCCal(t) + " " + pos + " " + Math.toDegrees(bearing) + " " + speed;
    }
    
    public WayPoint getWayPoint()
    {
        return new WayPoint(t, pos);
    }
}
