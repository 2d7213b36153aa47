package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.BooleanFunction;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * All functions that assume space craft state should start with sv
 * ie svAltitude sv - space vehicle vs sc which is almost spacecraft
 */

public interface SpaceTrajectory extends Route
{

    double getCentricLimbAngle(double et);

    double getNadirLimbAngle(double et);

    TimeFunction centricLimbAngle();
    
    /**
     * Attitude for the spacecraft when target is centric to camera FOV
     */
    SCAttitude centricAttitude();
    SCAttitude nadirAttitude();
    
    /**
     * Direction to the surface intercept of spacecraft in body fixed coordinates for the spacecraft NADIR vector
     */
    VecXYZFunction nadirLOS();    
    MatrixXYZFunction LVLH();
    VecXYZFunction groundTrackVelocity();
    
    /**
     * LOS in BFF from surface point
     * @param et
     * @param position
     */
    VecXYZ getLOS(double et, VecUTP position);

    /**
     * 
     * @param et
     * @param los - look direction in bcf
     * @return surface intercept of vector in bcf
     */
    VecXYZ getSurfaceIntercept(double et, VecXYZ los);
    
    SurfacePoint getSurfaceInterceptCoordinate(double et, VecXYZ los);

    TimeFunction scUmbraAngle();

    TimeFunction scPenumbraAngle();

    BooleanFunction inUmbra();

    BooleanFunction inPenumbra();
    
    /**
     * Compute the overlap within this window when the spacecraft is in umbra/penumbra
     * @param window - search window
     * @return subset of search window overlapping this window
     */    
    TWindow searchPenumbra(TWindow window) throws SearchException;
    TWindow searchUmbra(TWindow window) throws SearchException;

    /**
     * Vector from the observer to the vehicle in body-fixed coordinates, with both positions taken
     * at the observer's time observer.t.
     */
    default VecXYZ svDirection(NavState observer)
    {
        // The observer's surface point is converted to body-fixed coordinates so it can be
        // subtracted from bcfPosition().
        VecXYZ navVector = getSSBody().getBCFPosition(observer.pos);
        VecXYZ navToSV = bcfPosition().getValue(observer.t).subtract(navVector);
        return navToSV;
    }

    /**
     * Elevation in radians: pi/2 less the pitch of the line of sight, measured from the observer's
     * radial direction, which serves as the local normal.
     */
    default double svElevation(NavState nav)
    {
        VecXYZ normal = nav.pos.coord().createXYZ();
        return Math.PI / 2.0 - normal.pitch(svDirection(nav));
    }
}
