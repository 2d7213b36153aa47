/*
 * Ship route that adds nothing to a terrestrial route. Both constructors pass their arguments
 * straight to the superclass: one builds from waypoints and may throw BuildException, the other
 * from a route model.
 */
package edu.renmefen.scibox.core.builders.factory.route;

import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.ShipRoute;
import edu.renmefen.scibox.core.services.navigation.RouteModel;
import edu.renmefen.si.core.definition.BuildException;

public class ShipRouteBase extends TerrestrialRouteBase implements ShipRoute {
    
    public ShipRouteBase(String name, SSBody ssbody, WayPoints track) throws BuildException {
    	super(name,ssbody,track);
    }
    
    public ShipRouteBase(String name, RouteModel track) {
    	super(name,track);
    }

}
