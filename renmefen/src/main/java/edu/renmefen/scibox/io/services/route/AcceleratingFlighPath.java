/*
 * Moves a body in a straight line between two navigation states, with constant acceleration, for
 * use as one segment of a route schedule. The constructor fixes the start position, the unit
 * direction and the acceleration from the two states. Position and speed then depend only on the
 * time elapsed since the first state. Coordinate and bearing are derived from that position
 * through the planet's frames.
 */
package edu.renmefen.scibox.io.services.route;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.scibox.core.services.navigation.RouteMovementBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class AcceleratingFlighPath extends RouteMovementBase {
    VecXYZ vStart, vTarget;
    private double acceleration;
    private VecXYZ vdir;
    private NavState pt0;

    public AcceleratingFlighPath(Planet earth, NavState pt0, NavState pt1) {
        super(earth);
        this.pt0 = pt0;
        vStart = earth.getBCFPosition(pt0.pos);
        vTarget = earth.getBCFPosition(pt1.pos);
        // Acceleration is the speed change over the time span: going from speed 0 to 300 over 60
        // gives 5. The two states must have different times, or this value is not finite.
        acceleration = (pt1.speed - pt0.speed) / (pt1.t - pt0.t);
        // Only the unit direction is kept, not the distance to the target, so times after pt1.t
        // keep extending along the same line.
        vdir = VecXYZ.createSubtract(vTarget, vStart).norm();
    }
            
    @Override
    public VecXYZ getBCFPosition(double t) {
        double dt = t - pt0.t;
        double vt = acceleration * dt + pt0.speed;
        // Distance is the average of the start and current speeds times elapsed time. With start
        // speed 0, acceleration 5 and dt 10, vt is 50 and s is 250.
        double s = (vt + pt0.speed) / 2 * dt;
        return VecXYZ.createScale(s, vdir).add(vStart);
    }
    @Override
    public SurfacePoint getCoordinate(double t) {
        return earth.getCoordinate(getBCFPosition(t));
    }
    @Override
    public double getSpeed(double t) {
        double dt = t - pt0.t;
        // Uses the same linear law as the position, so speed and position stay consistent.
        return acceleration * dt + pt0.speed;
    }
    @Override
    public double getBearing(double t) {
        VecXYZ vt = getBCFPosition(t);
        // Direction is the chord's direction of travel, expressed in the local frame at the
        // current position, so the bearing follows the path rather than staying fixed.
        VecXYZ dir = VecXYZ.createScale(1.0, vdir);
        MatrixXYZ hcs2BCF = earth.getHCS2BCF(earth.getCoordinate(vt));
        // The body-fixed direction is multiplied by the transpose of the local-to-body matrix, and
        // the azimuth angle phi of the result is returned as the bearing.
        return hcs2BCF.MTxV(dir).phi();
        
    }
    @Override
    public RouteMovement.State getState(double t) {
        // The Accelerating state is reported for any time, including times outside the segment's
        // window.
        return RouteMovement.State.Accelerating;
    }
    

}
