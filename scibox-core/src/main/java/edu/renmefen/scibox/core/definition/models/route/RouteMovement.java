package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * RouteMovement is interface for GroundMovement which is static and moving traverse along with its duration.
 * Duration is NavState unless it has only a single NaviState like StaticLocation.
 */
public interface RouteMovement
{
  /**
   * The motion modes that getState reports at a given time.
   */
  public static enum State { Park, Turn, StraightLine, Accelerating, SmallTurn }

  //nav state at time t built from its speed, bearing and coordinate
  default NavState getNavState(double t)
  {
    // Builds a new NavState on every call. Speed, bearing and coordinate are all sampled at the
    // same t.
    NavState nav = new NavState();
    nav.t = t;
    nav.speed = getSpeed(t);
    nav.bearing = getBearing(t);
    nav.pos = getCoordinate(t);
    return nav;
  }
  State getState(double t);
  SurfacePoint getCoordinate(double t);
  WayPoint getWayPoint(double t);
  VecXYZ getBCFPosition(double t);
  MatrixXYZ getHeading2BCF(double t);
  double getSpeed(double t);
  double getBearing(double t);

  MatrixXYZ getHCS2BCF(double t);
}
