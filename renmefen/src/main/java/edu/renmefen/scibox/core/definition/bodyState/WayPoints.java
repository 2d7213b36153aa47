/*
 * Named time line of WayPoint entries, with helpers for the covered time span and the mean
 * direction of the points.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.schedule.event.TimeLine;

public class WayPoints extends TimeLine<WayPoint>
{

    public WayPoints()
    {
        super("");
    }

    public WayPoints(String name)
    {
        super(name);
    }

    public WayPoints(String name, WayPoint[] pts)
    {
        super(name);
        for (WayPoint pt : pts)
        {
            add(pt);
        }
    }

    public TWindow getTWindow()
    {
        // The span runs from the first entry's time to the last entry's.
        return new TWindow(getT0(0), last().getT0());
    }

    public VecUTP getCenter()
    {
        // An empty list yields angles (0, 0); otherwise each point's angular coordinate is summed
        // as a Cartesian vector, ignoring height, and the direction of the sum is returned.
        if (size() == 0) return new VecUTP(0, 0);
        VecXYZ center = new VecXYZ();
        for (WayPoint pt : this)
        {
            center.add(pt.getVal().coord.createXYZ());
        }
        return center.createUTP();
    }
}
