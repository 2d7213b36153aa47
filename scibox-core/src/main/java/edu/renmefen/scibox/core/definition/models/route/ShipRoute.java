/*
 * Terrestrial route that redeclares the getWayPoints accessor it inherits from TerrestrialRoute.
 */
package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.scibox.core.definition.bodyState.WayPoints;

public interface ShipRoute extends TerrestrialRoute
{
  public WayPoints getWayPoints();
}
