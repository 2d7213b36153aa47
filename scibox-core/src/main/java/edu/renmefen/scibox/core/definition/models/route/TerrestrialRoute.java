/*
 * A terrestrial route made of segments indexed from 0 to getNumberOfSegment()-1. getSegmentWindows
 * collects each segment's time window in index order. createSurfacePath turns the segment
 * boundaries into a surface polyline. Frame, heading, position and motion queries are left to
 * implementations.
 */
package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.collection.VecUTPList;
import edu.renmefen.si.core.services.collection.VecUTPVector;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface TerrestrialRoute extends Terrestrial
{
  /**
   * Returns a set of TWindow for each routeSegment's TWindow.
   */
  public default TWindowList getSegmentWindows()
  {
    TWindowVector tws = new TWindowVector();
    // A route with no segments gives an empty list.
    for(int i=0; i<getNumberOfSegment(); i++) tws.add(getSegmentWindow(i));
    return tws;
  }
  public TWindow getSegmentWindow(int segIndex);
  public RouteSegment getRouteSegment(int segIndex);
  public int getNumberOfSegment();

  public MatrixXYZFunction hcs2bcf();
  /**
   * This will project the routeMovement surface path onto HCS and compute the mesh's
   * heading with combined 'hcs to BCF frame'
   */
  public MatrixXYZFunction heading2BCF();
  
  public default VecUTPList createSurfacePath()
  {
    VecUTPVector shape = new VecUTPVector();
    // The path is the start point of segment 0 followed by each segment's end point, so n segments
    // give n+1 vertices; for example, 3 segments give 4. Segment 0 is read before the loop, so the
    // route needs at least one segment.
    shape.add(getRouteSegment(0).getStartState().pos.coord);
    for(int i=0; i<getNumberOfSegment(); i++) shape.add(getRouteSegment(i).getEndState().pos.coord);
    return shape;
  }
  
  public VecXYZ getHeadingPosition(double time, Route routeExceptGlobalCoord);
  public VecXYZ getMeanCenter();
  
  public SurfacePoint getCoordinate(double time);
  
  public TimeFunction bearing();
  public TimeFunction groundSpeed();
  
  public double getBearing(double time);
  
  public NavState getNavState(double time);
  
  public WayPoints getWayPoints();
  
  /**
   * Measures the distance with the body's own curved-distance method, from the route's surface
   * position at time t to pt.
   */
  public default double getCurvedDistance(double t, SurfacePoint pt)
  {
    return getSSBody().getCurvedDistance(getCoordinate(t), pt);
  }
}
