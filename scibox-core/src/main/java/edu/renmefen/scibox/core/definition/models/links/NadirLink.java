package edu.renmefen.scibox.core.definition.models.links;

import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;

/**
 * Link between a spacecraft and a body that connects the two and can evaluate distances.  This interface specifies that the target
 * will be represented in the observer's nadir frame, either as a position or a direction vector, and provides the nadir to J2000
 * transform.
 */
public interface NadirLink extends PositionLink
{
    /**
     * Get the spacecraft-nadir transform matrix function. [i,etScale]->j. This transform is piecewise continuous over the duration
     * of the {@code TWindow} specified at creation time.
     */
    MatrixXYZFunction nadir2J();
    
    /** Target position in nadir coordinates [i,etScale](xyz) {@code targetNadirDirection() * range()}. */
    VecXYZFunction targetNadirPosition();
    
    /**
     * Target direction in nadir coordinates [i,etScale](UTP).
     */
    VecUTPFunction targetNadirDirection();
    
    /**
     * Angle of the target off the observer's nadir.
     */
    TimeFunction targetOffNadirAngle();
}
