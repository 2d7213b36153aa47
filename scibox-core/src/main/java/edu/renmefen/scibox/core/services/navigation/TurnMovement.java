/*
 * Moves a point around a circle of radius speed divided by turn rate, at fixed altitude, with the
 * bearing changing linearly. The constructor finds the circle's center by offsetting the start
 * sideways by that radius in the local frame. getCoordinate rotates the radial offset about the
 * center's direction and adds the center back.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class TurnMovement extends RouteMovementBase {

  private double turnRate;
  private double t0;
  private VecXYZ r0;
  private VecXYZ axis;
  private VecXYZ normAxis;
  private double speed;
  private double bearing0;
  private SurfacePoint pt0;

  public TurnMovement(Planet earth, double t0, SurfacePoint pt0, double bearing0, double turnRate, double speed)
  {
    super(earth);
    this.t0 = t0;
    this.pt0 = pt0;
    this.speed = speed;
    this.bearing0 = bearing0;
    this.turnRate = turnRate;

    MatrixXYZ hcs2BCF = earth.getHCS2BCF(pt0.coord());
    VecXYZ p0 = earth.getBCFPosition(pt0);
    if (turnRate > 0.0)
    {
      r0 = VecXYZ.createRLP(1.0, 0.0, bearing0 - Math.PI / 2);
    }
    else
    {
      r0 = VecXYZ.createRLP(1.0, 0.0, bearing0 + Math.PI / 2);
    }

    // Example: a speed of 10 and a turn rate of 0.05 give a radius of 200. The sign of the rate
    // only decides which side of the track the center lies on.
    double rmag = Math.abs(speed / turnRate);
    r0.scale(rmag);
    r0.MXV(hcs2BCF);
    axis = VecXYZ.createSubtract(p0, r0);
    normAxis= VecXYZ.createNorm(axis);
  }

  @Override
  public RouteMovement.State getState(double t)
  {
    return RouteMovement.State.Turn;
  }

  @Override
  public SurfacePoint getCoordinate(double t)
  {
    double theta = (t - t0) * turnRate;
    VecXYZ r = VecXYZ.create(r0).arbitraryRot(theta, normAxis).add(axis);
    return new SurfacePoint(pt0.h, earth.getShape().getSurfaceCoordinate(r));
  }

  @Override
  public double getBearing(double t)
  {
    // Applies a single 2π shift. For example, bearing0 3.0 with rate 0.1 after 5 s gives 3.5,
    // which is returned as about -2.78.
    double bearing = (t - t0) * turnRate + bearing0;
    if (bearing < -Math.PI)
    {
      return bearing + 2.0 * Math.PI;
    }
    else if (bearing <= Math.PI)
    {
      return bearing;
    }
    else
    {
      return bearing - 2.0 * Math.PI;
    }
  }

  @Override
  public MatrixXYZ getHeading2BCF(double t)
  {
    return getHeading2BCF(getCoordinate(t), getBearing(t));
  }

  @Override
  public double getSpeed(double t)
  {
    return speed;
  }
}
