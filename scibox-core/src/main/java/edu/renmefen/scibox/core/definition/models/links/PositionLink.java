package edu.renmefen.scibox.core.definition.models.links;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;

/**
 * Link between spacecraft (or Earth-bound) observer and some other body. Connects an observer and a body and defines a handful of
 * target-related things relative to both.
 * <p>
 * This generic form does not make any baked-in assumptions about any specific SSBody.
 */
public interface PositionLink 
{
    /**  There will be a specific link between a single observer and a single target. */
    Route observer();
    
    /** Body-of-interest route. */
    Route target();
    
    /** The TWindow that this link occupies. */
    TWindow getLinkTWindow();
    
    /** Body-of-interest position and state. */
    BodyStateFunction targetBCIState();
    /**
     * The target position in BCI coordinates. The default linkDistance() is derived from this
     * function, so it must be defined whenever linkDistance is used without an override.
     */
    VecXYZFunction targetBCIPosition();
    /**
     * This is the BCF counterpart of targetBCIPosition. The default linkDistance ignores it.
     */
    VecXYZFunction targetBCFPosition();

    /** The range of {@link #targetBCIPosition()}. */
    default TimeFunction linkDistance()
    {
        // Overriding targetBCIPosition changes the distance returned here. Override this method
        // too if the distance should come from another frame.
        return targetBCIPosition().r();
    }
    
    /**
     * Link path loss.
     */
    TimeFunction pathLoss();
    
    /** Unit ground sample distance of the link. */
    TimeFunction unitGSD();
    
    /** 
     * Line of sight vector that traverses the link line-of-sight. This function measures the observer to target direction in
     * the J2000 frame.
     */
    VecXYZFunction targetLOS();
    
    /** 
     * Line of sight offset from the sun direction.
     */
    TimeFunction losOffSunAngle();
    
    /** 
     * The target phase angle, which is the angle between the spacecraft line-of-sight from the target and the sun line from 
     * the target.
     */
    TimeFunction targetSolarPhaseAngle();

}
