package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.schedule.event.TimeEvent;

/**
 * WayPoint are a point on a surface that is part of a timeline. The order of
 * the points is defined by the time of the way points.
 */
public class WayPoint implements TimeEvent,PublicFields
{
	public double t;
	public SurfacePoint coord;
	/**
	 * Defaults to time 0 at a zero-height point.
	 */
	public WayPoint(){ this(0,new SurfacePoint(0, 0, 0)); }
	/**
	 * Keeps pt itself, without copying.
	 */
	public WayPoint(double t0, SurfacePoint pt){ t=t0; coord=pt; }
	public SurfacePoint getCoord(){ return getVal(); }
	@Override
	public double getT0(){ return t; }
	public void setT0(double t){ this.t = t; }
	public SurfacePoint getVal(){ return coord; }
	@Override
	public String toString(){ return new UTCCal(getT0())+" "+getVal(); }
}
