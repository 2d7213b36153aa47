package edu.renmefen.scibox.core.services.links;

import edu.renmefen.scibox.core.definition.models.links.SpaceOrbitStationLink;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.si.core.services.J2000.TWindow;

/**
 * Relationship between {@link SpaceOrbit} and {@link StaticLocation}
 * 
 * Same as parent class, but now forcing types
 *
 */
public class SpaceOrbitStationLinkBase extends SpaceOrbitRouteLinkBase<StaticLocation> implements SpaceOrbitStationLink
{



    /**
     * Adds no behavior. It only fixes the target type to StaticLocation.
     */
    public SpaceOrbitStationLinkBase(SpaceOrbit observer, StaticLocation target, TWindow linkWindow)
    {
        super(observer, target, linkWindow);
    }





}
