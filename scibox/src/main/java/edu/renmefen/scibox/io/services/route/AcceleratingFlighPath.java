/*
 * Moves a body along the straight body-fixed chord between two NavState positions, with constant
 * acceleration between their speeds. The constructor fixes the start point, the unit direction and
 * the acceleration. Position, speed and bearing at any time are derived from those three, and the
 * coordinate and bearing go through the planet's frame conversions.
 */
package edu.renmefen.scibox.io.services.route;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.scibox.core.services.navigation.RouteMovementBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class AcceleratingFlighPath extends RouteMovementBase
{
  VecXYZ vStart, vTarget;
  private double acceleration;
  private VecXYZ vdir;
  private NavState pt0;

  public AcceleratingFlighPath(Planet earth, NavState pt0, NavState pt1)
  {
    super(earth);

    this.pt0 = pt0;
    vStart = earth.getBCFPosition(pt0.pos);
    vTarget = earth.getBCFPosition(pt1.pos);

    // Equal times in the two states divide by zero here, which makes the acceleration infinite or
    // NaN.
    acceleration = (pt1.speed - pt0.speed) / (pt1.t - pt0.t);
    vdir = VecXYZ.createSubtract(vTarget, vStart).norm();
  }

  @Override
  public VecXYZ getBCFPosition(double t)
  {
    double dt = t - pt0.t;

    double vt = acceleration * dt + this.pt0.speed;
    // Distance is mean speed times elapsed time. Speeds 0 and 100 over 10 give acceleration 10, so
    // at dt 4 the speed is 40 and s is 80. The point lands on pt1 only when the chord length
    // equals this distance at pt1.t.
    double s = (vt + this.pt0.speed) / 2 * dt;

    return VecXYZ.createScale(s, vdir).add(vStart);
  }

  @Override
  public SurfacePoint getCoordinate(double t)
  {
    return earth.getCoordinate(getBCFPosition(t));
  }

  @Override
  public double getSpeed(double t)
  {
    double dt = t - pt0.t;
    return acceleration * dt + this.pt0.speed;
  }

  @Override
  public double getBearing(double t)
  {
    VecXYZ vt = getBCFPosition(t);

    // Bearing is the chord's direction of travel in the local frame at the current position, so it
    // does not flip at or past the target.
    VecXYZ dir = VecXYZ.createScale(1.0, vdir);

    // The transpose product maps the travel direction from the body-fixed frame into the local
    // frame, and phi then gives its angle there.
    MatrixXYZ hcs2BCF = earth.getHCS2BCF(earth.getCoordinate(vt));
    VecXYZ vLtp = hcs2BCF.MTxV(dir);

    return vLtp.phi();
  }

  @Override
  public RouteMovement.State getState(double t)
  {
    return RouteMovement.State.Accelerating;
  }

}
