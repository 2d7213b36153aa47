/*
 * Decides whether a static station is visible from an orbiting observer with one test at the
 * middle of the requested window. It returns either the whole window or an empty list.
 */
package edu.renmefen.scibox.core.builders.factory.links;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.core.services.links.SpaceOrbitStationLinkBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class GeoOrbitStation extends SpaceOrbitStationLinkBase
{
    public GeoOrbitStation(SpaceOrbit observer, StaticLocation target, TWindow linkWindow)
    {
        super(observer, target, linkWindow);
    }
    
    @Override
    public TWindowList findSVAboveElevation(TWindow twindow, double elevation, double searchTolerance)
    {
        double            t;
        VecXYZ            pos, pos1;  
        double            angle, zlimb;

        // Only the midpoint is sampled, so a pass that starts or ends inside the window is not
        // trimmed.
        t = twindow.getMiddle();

        pos  = observer().bcfPosition().getValue(t);
        pos1 = target().   bcfPosition().getValue(t);

        // Both positions are body-fixed at the same time t.
        angle = pos.pitch(pos1);

        zlimb = observer().centricLimbAngle().getValue(t);
        zlimb = observer().getNadirLimbAngle(t);
        // Centre angle at which the observer stands at the elevation mask: cos(zlimb) is r/d.
        zlimb = Math.acos(Math.cos(elevation) * Math.cos(zlimb)) - elevation;

        // The station passes when its centre angle is below the threshold. With a 60° nadir limb
        // angle and zero elevation, the threshold is acos(cos 60°) = 60°.
        if (angle < zlimb)
        {
            return TWindowVector.create(twindow.getStartTime(), twindow.getStopTime());
        }

        // An empty list, not null, means no access.
        return new TWindowVector();
    }
}
