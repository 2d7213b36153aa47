/*
 * A time-ordered list of WayPoint on TimeLine, adding the covered time span and a mean surface
 * direction.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.schedule.event.TimeLine;

public class WayPoints extends TimeLine<WayPoint>
{
	public WayPoints(){ super(""); }
	public WayPoints(String name){ super(name); }
	public WayPoints(String name, WayPoint[] pts)
	{
		super(name);
		for (WayPoint pt : pts)
			add(pt);
	}
	/**
	 * Runs from the time of element 0 to the time of the last element.
	 */
	public TWindow getTWindow(){ return new TWindow(getT0(0), last().getT0()); }

	public VecUTP getCenter(){
		// An empty list yields the angle pair (0, 0).
		if(this.size() == 0){
			return new VecUTP(0, 0);
		}
		VecXYZ center = new VecXYZ();
		// Adds the Cartesian form of every point's angles and converts the sum back to angles;
		// heights are ignored.
		for(WayPoint pt : this){
			center.add(pt.getVal().coord.createXYZ());
		}
		
		return center.createUTP();
	}
}
