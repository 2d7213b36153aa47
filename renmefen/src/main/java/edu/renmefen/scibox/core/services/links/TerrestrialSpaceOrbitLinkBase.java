/*
 * Links a terrestrial route observer to a space-orbit target over one link time window. The
 * target's position in the observer's heading frame is computed on demand through the observer.
 * The solar incident angle comes from the observer's own solar separation function. Nadir line of
 * sight, elevation and elevation-window searches are all forwarded to a reverse link that the
 * constructor builds with target and observer swapped and the same window.
 */
package edu.renmefen.scibox.core.services.links;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;
import edu.renmefen.scibox.core.services.frames.HCS;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class TerrestrialSpaceOrbitLinkBase extends TerrestrialObserverBase<SpaceOrbit> implements TerrestrialSpaceOrbitLink
{
    /**
     * Reverse link from the orbit to the route over the same window; the satellite-side queries
     * below delegate to it, so it must exist before they are called, which the constructor
     * guarantees.
     */
    protected SpaceOrbitRouteLinkBase<TerrestrialRoute> inverse;
    private VecXYZFunctionBase targetHeadingPosition;

    public TerrestrialSpaceOrbitLinkBase(TerrestrialRoute observer, SpaceOrbit target,
            TWindow linkWindow)
    {
        super(observer, target, linkWindow);
        inverse = new SpaceOrbitRouteLinkBase<TerrestrialRoute>(target, observer, linkWindow);
        // Wraps the target heading position as a time function tagged with the HCS frame; each
        // evaluation recomputes it through getTargetHeadingPosition and writes the result into the
        // caller's buffer.
        targetHeadingPosition = new VecXYZFunctionBase(HCS.ID)
        {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ buf)
            {
                return buf.setTo(getTargetHeadingPosition(t));
            }
        };
     }

    /**
     * Rebuilds a link from another link's observer, target and window, which also creates a fresh
     * reverse link.
     */
    protected TerrestrialSpaceOrbitLinkBase(TerrestrialSpaceOrbitLink rel)
    {
        this(rel.observer(),rel.target(),rel.getLinkTWindow());
    }

    public VecXYZ getTargetHeadingPosition(double t)
    {
        return observer.getHeadingPosition(t, target);
    }

    @Override
    public VecXYZFunction targetHeadingPosition()
    {
        return targetHeadingPosition;
    }

    @Override
    public TimeFunction observerSolarIncidentAngle()
    {
        return observer().solarSepAngle();
    }

    @Override
    public VecXYZFunction nadirLOS()
    {
        return inverse.nadirLOS();
    }

    @Override
    public TimeFunction svElevation()
    {
        return inverse.svElevation();
    }

    @Override
    public TWindowList findSVAboveElevation(TWindow searchWindow, double elevation,
            double searchTolerance)
    {
        return inverse.findSVAboveElevation(searchWindow,elevation,searchTolerance);
    }
}
