package edu.renmefen.scibox.core.definition.models.links;

import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;

/**
 * Space observer and terrestrial target.  This provides a number of boresight-related and other observer- and target-dependent 
 * quantities that are very convenient for constraining the rotation of the spacecraft.
 * <p>
 * This is a {@code NadirLink} subclass, which specifies that the target
 * will be represented in the observer's nadir frame. See {@link NadirLink}.
 */
public interface SpaceTerrestrialLink extends SpaceObserverLink
{
    /** Target is a terrestrial surface marked by a single latitude and longitude.  Restrict target to terrestrial Routes.*/
    @Override
    TerrestrialRoute target();
    
    /** See {@code SpaceObserverLink.targetBidecAngle}. */
    @Override 
    TimeFunction targetBidecAngle();

    /** The incident angle of the line of sight at the target. */
    TimeFunction targetIncidentAngle();
    
    /** The solar incident angle at the target. */
    TimeFunction targetSolarIncidentAngle();
}
