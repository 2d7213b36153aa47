/*
 * List of parsed points. create turns each one, in order, into a waypoint at its time t, passing 0
 * and its coord to SurfacePoint and dropping coarse, speed and distance.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;

import java.util.Vector;

public class DDGPimTrack extends Vector<DDGPIMPoint>
{
	public WayPoints create()
	{
		final WayPoints track = new WayPoints();
		for(DDGPIMPoint pt : this)
		{
			track.add(new WayPoint(pt.t, new SurfacePoint(0,pt.coord)));
		}
		return track;
	}

}
