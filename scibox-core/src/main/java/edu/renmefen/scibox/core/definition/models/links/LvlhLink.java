package edu.renmefen.scibox.core.definition.models.links;

import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;

/**
 * This adds a limb-height measure to the PositionLink quantities.
 */
public interface LvlhLink extends PositionLink
{   
    /** 
     * Height of the target above the limb.
     */
    TimeFunction targetLimbHeight();
}
