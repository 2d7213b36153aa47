package edu.renmefen.scibox.io.services.route;

import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.pubField.PublicStringID;

/**
 * Serializable form of a WayPoints list: its name plus one spec per point, kept in the list's
 * order.
 */
public class WayPointsSpec extends PublicStringID
{
    ////////////////////////////////////////////////////////////////////////////////////////////
    // Variables

    // initializer structure list
    @VarTitle("Way Points") public WayPointSpec[] wayPoints;


    ////////////////////////////////////////////////////////////////////////////////////////////
    // Build Spec

    /**
     * Formats the specifications for a list of waypoints
     * @param points list of waypoints
     * @return specification
     */
    public static WayPointsSpec create(WayPoints points)
    {
        // Array is sized to the point count; an empty list gives an empty array, not null.
        WayPointsSpec spec = new WayPointsSpec();
        spec.nameID        = points.name();
        spec.wayPoints     = new WayPointSpec[points.size()];

        for (int i = 0; i < points.size(); i++)
        	spec.wayPoints[i] = new WayPointSpec(points.get(i));

        return spec;
    }


    /**
     * @return set of waypoints
     */
    public WayPoints create()
    {
        // Points are added in array order, so the round trip keeps their order.
        WayPoints pts = new WayPoints(nameID);

        for (WayPointSpec spec : wayPoints)
            pts.add(spec.create());

        return pts;
    }
}
