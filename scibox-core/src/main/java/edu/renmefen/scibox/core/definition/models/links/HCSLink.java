package edu.renmefen.scibox.core.definition.models.links;

import edu.renmefen.scibox.core.definition.models.route.Terrestrial;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;

/**
 * Link between a celestial target an terrestrial observer.
 * <p>
 * Provides location of the target in a horizontal coordinate system anchored to the observer.
 */
public interface HCSLink extends PositionLink
{
    /**
     * This link is only valid for a terrestrial observer.
     */
    @Override
    Terrestrial observer();
    
    // TODO Make into a bodyState function
    VecXYZFunction targetHCSPosition();
    /**
     * This is the direction counterpart of targetHCSPosition, in the same observer-anchored
     * horizontal frame, returned as UTP coordinates.
     */
    VecUTPFunction targetHCSDirection();
    
    /** Elevation of the target in the horizontal coordinate system. */
    TimeFunction targetElevation();
}
