package edu.renmefen.scibox.core.definition.models.links;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;

/**
 * Space observer and non-terrestrial target.
 * <p>
 * This particular observer-target pairing provides a number of boresight-related and other observer- and target-dependent 
 * quantities that are very convenient for constraining the rotation of the spacecraft.
 * <dl>
 * <dt> {@code targetBidecAngle()}
 * <dd> the angle between the subspacecraft point and the instantaneous target position.
 * <dt> {@code svElevation()}
 * <dd> elevation of the sv relative to the target.
 * </dl> 
 */
public interface SpaceObserverLink extends NadirLink
{
    /** 
     * Restrict the observer to a {@code SpaceTrajectory}.
     */
    @Override
    SpaceTrajectory observer();
    
    /** Line of sight from the observer toward nadir. */
    VecXYZFunction nadirLOS();
    
    /** The elevation of the space vehicle relative to the target. */
    TimeFunction svElevation();
    
    /** The bidec angle corresponds to the rectangular coordinates of the link position for any target (bci, bcf, lvlh) */
    TimeFunction targetBidecAngle(); 
}
