package edu.renmefen.scibox.core.definition.models.links;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.timeFunction.MaxProfile;

/**
 * All space observers describing a non circular orbit should include this {@code NadirLink} variant.
 */
public interface SpaceOrbitObserverLink extends SpaceObserverLink
{
    /** Get the orbit elements that describe the instantaneous orbital position of this link. */
    @Override
    SpaceOrbit observer();
    
    /** Find intervals in which the SV elevation is at least a particular angle. */
    default TWindowList findSVAboveElevation(TWindow twindow, double elevation, double tolerance)
    {
        // Estimate of the highest frequency in the elevation signal: orbital rate plus body rotation rate.
        double maxFrequency =  1 / observer().getOrbitalPeriod() + observer().getSSBody().getBody().getBodyTransform().getMeanRotationRate();
        
        // Sample three times per period of that frequency, but at least every two hours.
        double nyquistPeriod = Math.min(1. / maxFrequency / 3.0, 7200.0);

        try
        {
            // The step is capped at 7200 s whenever maxFrequency falls below 1/21600, because
            // 1/maxFrequency/3 would otherwise exceed two hours.
            MaxProfile profile = MaxProfile.create(svElevation(), twindow, nyquistPeriod, tolerance);
            return profile.findGreaterThanInterval(twindow, elevation, tolerance);
        }
        catch (SearchException e)
        {
            // A SearchException is treated as no interval above the elevation, so the caller gets
            // an empty list rather than an exception.
            return new TWindowVector(); // no solutions
        }
    }
}
