/*
 * Supplies the parts of a route movement that follow from its coordinate and bearing: subclasses
 * provide getCoordinate, getBearing and the other movement queries, and this base turns them into
 * body-fixed position, way point, local-to-body matrix and heading through the stored body.
 * createRouteModel wraps a single movement over a time window into a one-segment schedule and
 * model.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.schedule.task.SchedulingException;

/**
 * RouteMovementBase represents a track segment.
 * 
 *
 */
public abstract class RouteMovementBase implements RouteMovement {
  protected SSBody earth;

  protected RouteMovementBase(SSBody earth) {
    this.earth = earth;
  }

  @Override
  public MatrixXYZ getHCS2BCF(double t) {
    return earth.getHCS2BCF(getCoordinate(t));
  }

  /**
   * Heading is the body's HCS2BCF matrix at pt rotated about Z by bearing.
   */
  public MatrixXYZ getHeading2BCF(SurfacePoint pt, double bearing) {
    MatrixXYZ hcs2BCF = earth.getHCS2BCF(pt);
    return hcs2BCF.MxZRotate(bearing);
  }

  /**
   * Reverses getHeading2BCF(pt, bearing): the heading's X axis is mapped back through MTxV with
   * the matrix at pt, and its phi angle is the bearing.
   */
  public double getBearing(SurfacePoint pt, MatrixXYZ heading) {
    VecXYZ vx = heading.getX(new VecXYZ()).MTxV(earth.getHCS2BCF(pt));
    return vx.phi();
  }

  @Override
  public VecXYZ getBCFPosition(double t) {
    return earth.getShape().getCentricPosition(getCoordinate(t));
  }

  @Override
  public WayPoint getWayPoint(double t) {
    return new WayPoint(t, getCoordinate(t));
  }

  @Override
  public MatrixXYZ getHeading2BCF(double t) {
    return NavigationUtil.getHeading2BodyFix(earth, getCoordinate(t), getBearing(t));
  }

  /**
   * Any SchedulingException from adding the segment is rethrown as BuildException; the model's
   * window is twindow.
   */
  public RouteModel createRouteModel(String name, TWindow twindow) throws BuildException {
    RouteMovementSchedule schedule = new RouteMovementSchedule(name);
    try {
      schedule.addSegment(twindow, this);
      return new RouteModelBase(name, earth, schedule);
    }
    catch (SchedulingException e) {
      throw new BuildException("Error building route model", e);
    }
  }
}
