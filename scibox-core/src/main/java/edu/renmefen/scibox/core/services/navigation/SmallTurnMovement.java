/*
 * Models turning in place: the coordinate stays pt0 and the speed stays zero while the bearing
 * changes linearly from bearing0 at t0 at turnRate per time unit, folded into the range from -pi
 * to pi.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * SmallTurnMovement implements a turning movement. Turning does not change
 * the position, just the bearing and the corresponding heading.
 * 
 *
 */
public class SmallTurnMovement extends RouteMovementBase {
  private double turnRate;
  private double t0;
  private SurfacePoint pt0;
  private double bearing0;

  public SmallTurnMovement(SSBody earth, double t0, SurfacePoint pt0, double bearing, double turnRate) {
    super(earth);

    this.t0 = t0;
    this.pt0 = pt0;
    bearing0 = bearing;
    this.turnRate = turnRate;
  }

  @Override
  public RouteMovement.State getState(double t) {
    return RouteMovement.State.SmallTurn;
  }

  @Override
  public SurfacePoint getCoordinate(double t) {
    return pt0;
  }

  @Override
  public double getBearing(double t) {
    // Example: bearing0 3.0, turnRate 0.1 and t two units after t0 give 3.2, above pi, so 3.2 -
    // 2pi, about -3.083, is returned.
    double bearing = (t-t0)*turnRate + bearing0;

    // Java's % keeps the sign of the dividend, so the result lies strictly between -2pi and 2pi
    // and the branches below fold it into -pi to pi.
    bearing = bearing % (2*Math.PI);
    if (bearing < -Math.PI)
      return bearing + 2.0*Math.PI;
    else if (bearing <= Math.PI)
      return bearing;
    else
      return bearing - 2.0*Math.PI;
  }

  @Override
  public double getSpeed(double t) {
    return 0.0;
  }

  @Override
  public MatrixXYZ getHeading2BCF(double t) {
    // Uses the fixed pt0, so only the rotation about Z changes with t.
    return getHeading2BCF(pt0, getBearing(t));
  }
}
