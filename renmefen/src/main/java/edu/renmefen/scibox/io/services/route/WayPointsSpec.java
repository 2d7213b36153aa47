/*
 * Converts between a WayPoints collection and a spec holding its name and one WayPointSpec per
 * point. The static create copies points in index order, and the instance create rebuilds a new
 * WayPoints from the specs in array order.
 */
package edu.renmefen.scibox.io.services.route;

import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.pubField.PublicStringID;

public class WayPointsSpec extends PublicStringID {
    
    @VarTitle("Way Points")
    public WayPointSpec[] wayPoints;
    
    public static WayPointsSpec create(WayPoints points) {
        WayPointsSpec spec = new WayPointsSpec();
        spec.nameID = points.name();
        spec.wayPoints = new WayPointSpec[points.size()];
        for (int i = 0; i<points.size(); i++) {
            spec.wayPoints[i] = new WayPointSpec(points.get(i));
        }
        return spec;
        
    }
    
    public WayPoints create() {
        WayPoints pts = new WayPoints(nameID);
        // wayPoints must be set before this is called, and each spec builds a fresh point.
        for (WayPointSpec spec : wayPoints) {
            pts.add(spec.create());
        }
        return pts;
    }
}
