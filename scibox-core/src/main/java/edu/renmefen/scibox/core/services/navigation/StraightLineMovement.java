/*
 * Moves a point along a great circle of a body at a constant angular rate, while its altitude
 * changes linearly with time. Each constructor fixes a body-fixed start position, a unit rotation
 * axis normal to the circle's plane, and the two rates. getCoordinate rotates the start position
 * about that axis by rate times elapsed time. Heading, bearing and speed all come from the same
 * axis and rate.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class StraightLineMovement extends RouteMovementBase {

  double t0;
  SurfacePoint pt0;

  private VecXYZ startPos;
  private VecXYZ bigCircleAxis;
  private double angularRate;
  private double altitudeRate;

  private double dt;

  public StraightLineMovement(SSBody earth, WayPoint wpt0, WayPoint wpt1) {
    this(earth, wpt0.t, wpt0.coord, wpt1.t, wpt1.coord);
  }


  public StraightLineMovement(SSBody earth, double t0, SurfacePoint pt0, double t1, SurfacePoint pt1)
  {
    super(earth);
    this.t0 = t0;
    this.pt0 = pt0;
    this.dt = t1 - t0;

    startPos = earth.getBCFPosition(pt0);
    VecXYZ pos1 = earth.getBCFPosition(pt1);
    // The axis is the normalized cross product of the start and end positions, so a positive
    // rotation carries the start toward the end.
    bigCircleAxis = VecXYZ.createCross(startPos, pos1).norm();
    // The pitch from start to end, divided by the interval, gives the rate that reaches the end
    // position exactly at t1.
    angularRate = pos1.pitch(startPos) / (t1 - t0);
    altitudeRate = (pt1.h - pt0.h) / (t1 - t0);
  }

  public StraightLineMovement(SSBody earth, double t0, SurfacePoint pt0, SurfacePoint pt1, double speed)
  {
    super(earth);
    this.t0 = t0;
    this.pt0 = pt0;

    startPos = earth.getBCFPosition(pt0);
    VecXYZ pos1 = earth.getBCFPosition(pt1);
    bigCircleAxis = VecXYZ.createCross(startPos, pos1).norm();
    // Example: a speed of 100 over an average radius of 6400000 gives 1.5625e-5 rad/s. An angular
    // distance of 0.01 then takes 640 s, and a 64 m climb gives an altitude rate of 0.1.
    double avgR = (startPos.R() + pos1.R()) / 2;
    angularRate = speed / avgR;
    double angularDistance = pos1.pitch(startPos);
    dt = angularDistance / angularRate;
    altitudeRate = (pt1.h - pt0.h) / dt;
  }

  public double getInterpolatingInterval() {
    return dt;
  }

  public StraightLineMovement(SSBody earth, double t0, SurfacePoint pt0, double bearing, double speed)
  {
    super(earth);
    this.t0 = t0;
    this.pt0 = pt0;

    startPos = earth.getBCFPosition(pt0);
    
    MatrixXYZ hcs = earth.getHCS2BCF(pt0);
    // Crosses the local up vector with a unit vector at the bearing, both in the local frame, then
    // transforms the result into body-fixed coordinates. There is no end point, so dt is infinite
    // and the altitude stays fixed.
    bigCircleAxis = VecXYZ.createCross(VecXYZ.UZ, VecXYZ.createRLP(1.0, 0.0, bearing)).norm().MXV(hcs);
    angularRate = speed / startPos.R();
    altitudeRate = 0.0;
    dt = Double.POSITIVE_INFINITY;
  }

  protected StraightLineMovement(SSBody earth, double t0, SurfacePoint pt0, VecXYZ bigCircleAxis, double rate)
  {
    super(earth);
    this.t0 = t0;
    this.pt0 = pt0;
    
    startPos = earth.getBCFPosition(pt0);
    
    this.bigCircleAxis = bigCircleAxis;
    angularRate = rate;
    altitudeRate = 0.0;
    dt = Double.POSITIVE_INFINITY;
  }

  @Override
  public RouteMovement.State getState(double t)
  {
    return RouteMovement.State.StraightLine;
  }

  @Override
  public SurfacePoint getCoordinate(double t)
  {
    // This local dt is the time since t0 and shadows the interval field. Nothing is clamped, so
    // times outside the segment extrapolate along the same circle.
    double dt = t - t0;
    double theta = angularRate * dt;
    double h = altitudeRate * dt + pt0.h;
    VecXYZ vRot = new VecXYZ();
    vRot.setTo(startPos);
    vRot.arbitraryRot(theta, bigCircleAxis);
    VecUTP coordinate = earth.getShape().getSurfaceCoordinate(vRot);

    return new SurfacePoint(h, coordinate);
  }

  @Override
  public MatrixXYZ getHeading2BCF(double t)
  {
    MatrixXYZ hcs2BCF = getHCS2BCF(t);

    VecXYZ uy = bigCircleAxis;
    VecXYZ uz = hcs2BCF.getZ(new VecXYZ());
    VecXYZ ux = VecXYZ.createCross(uy, uz);
    return MatrixXYZ.create(ux, uy, uz);
  }

  @Override
  public double getBearing(double t)
  {
    MatrixXYZ hcs2BCF = getHCS2BCF(t);
    VecXYZ uy = bigCircleAxis;
    VecXYZ uz = hcs2BCF.getZ(new VecXYZ());
    // Maps the along-track direction, axis cross local vertical, back into the local frame with
    // the transposed matrix, so its azimuth is the bearing.
    VecXYZ ux = VecXYZ.createCross(uy, uz).MTxV(hcs2BCF);
    return ux.phi();
  }

  @Override
  public double getSpeed(double t)
  {
    // Speed scales with the current radius, so it changes with altitude even though the angular
    // rate is constant.
    return getBCFPosition(t).R() * angularRate;
  }
}
