/*
 * Pairs a time t with a SurfacePoint so the point can sit on a time line as a TimeEvent; getCoord
 * and getVal return the same stored reference.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.schedule.event.TimeEvent;

public class WayPoint implements TimeEvent, PublicFields
{

    public double t;
    public SurfacePoint coord;

    public WayPoint()
    {
        // By default the time is 0 and the point is a new zero-height point at angles (0, 0).
        this(0, new SurfacePoint(0, 0, 0));
    }
    
    public WayPoint(double t0, SurfacePoint pt)
    {
        t = t0;
        coord = pt;
    }

    public SurfacePoint getCoord()
    {
        return getVal();
    }

    @Override public double getT0() { return t; }
    public void setT0(double t) { this.t = t; }
    
    public SurfacePoint getVal() { return coord; }
    
    @Override
    public String toString()
    {
        return new UTCCal(this.getT0()) + " " + this.getVal();
    }
}
