/*
 * Builds a route schedule from an ordered waypoint list, adding one movement per consecutive pair
 * over the window between their times. Differing positions give a straight great-circle leg. Equal
 * positions give a park or an in-place turn, whose bearing comes from the neighboring movements.
 * The finished schedule is passed to the base class through init(schedule).
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.schedule.task.SchedulingException;
import edu.renmefen.si.core.services.schedule.task.TaskT;

public class WayPointRouteModel extends RouteModelBase {
  
  private WayPoints wayPoints;
    
  public WayPointRouteModel(String name, SSBody ssbody, WayPoint[] pts) throws BuildException {
      super(name, ssbody);
      wayPoints = new WayPoints(name, pts);
      
      init(name, ssbody, wayPoints);
  }
  
  public WayPointRouteModel(SSBody ssbody, WayPoints wayPoints) throws BuildException {
      super(wayPoints.name(), ssbody);
      
      init(wayPoints.name(), ssbody, wayPoints);
  }
  
  public WayPointRouteModel(String name, SSBody ssbody, WayPoints track) throws BuildException {
      super(name, ssbody);
      
      // The schedule is named after the track, while the model name passed to the base class may
      // differ.
      init(track.name(), ssbody, track);
  }
   
  private void init(String name, SSBody earth, WayPoints track) throws BuildException {
    RouteMovementSchedule schedule = new RouteMovementSchedule(name);
    wayPoints = track;

    // With fewer than two waypoints the loop never runs, so an empty schedule is passed on.
    for (int i = 0; i < track.size() - 1; i++) {
      WayPoint p0 = track.get(i);
      WayPoint p1 = track.get(i + 1);

      if (p0.getVal().equals(p1.getVal())) {
        if (i == 0) {
          // With only two equal points there is no later leg to face, so the park uses bearing 0.
          if (track.size() == 2) { 	//park in place
            TWindow tw = new TWindow(p0.getT0(), p1.getT0());

            ParkMovement cur = new ParkMovement(earth, p0.getVal(), 0.0);
            try {
              schedule.addSegment(tw, cur);
            }
            catch (SchedulingException e) {
              throw new BuildException("Error build WayPoint schedule. Bad way point", e);
            }
          }
          else if (track.size() > 2) { // park facing the next movement
            // This leg is built only to read its starting bearing, so the stationary start already
            // faces the way out.
            StraightLineMovement next = new StraightLineMovement(earth, p1, track.get(i+2));
            TWindow tw = new TWindow(p0.getT0(), p1.getT0());

            ParkMovement cur = new ParkMovement(earth, p0.getVal(), next.getBearing(p1.getT0()));
            try {
              schedule.addSegment(tw, cur);
            }
            catch (SchedulingException e) {
              throw new BuildException("Error build WayPoint schedule. Bad way point", e);
            }
          }
        }
        else {
          // For a later stay, the bearing is read from the last scheduled movement at the stay's
          // start time, so that segment must be a RouteMovement.
          double bearing = ((RouteMovement) ((TaskT) schedule.last()).getValue()).getBearing(p0.getT0());
          if (i + 1 < track.size() - 1) { //turn to facing next point
            StraightLineMovement next = new StraightLineMovement(earth, p1, track.get(i+2));
            // IEEEremainder gives the shortest signed angle. Going from -3.0 to 3.0 gives a raw
            // 6.0, reduced to about -0.283; over 10 s that is a rate of about -0.0283 rad/s.
            double rate = Math.IEEEremainder(next.getBearing(p1.getT0()) - bearing, 2 * Math.PI) / (p1.getT0() - p0.getT0());
            TWindow tw = new TWindow(p0.getT0(), p1.getT0());

            SmallTurnMovement cur = new SmallTurnMovement(earth, p0.t, p0.getVal(), bearing, rate);
            try {
              schedule.addSegment(tw, cur);
            }
            catch (SchedulingException e) {
              throw new BuildException("Error build WayPoint schedule. Bad way point", e);
            }
          }
          else {
            TWindow tw = new TWindow(p0.getT0(), p1.getT0());
            // The final stay has no next leg, so it parks holding the arriving bearing.
            ParkMovement cur = new ParkMovement(earth, p0.getCoord(), bearing);
            try {
              schedule.addSegment(tw, cur);
            }
            catch (SchedulingException e) {
              throw new BuildException("Error build WayPoint schedule. Bad way point", e);
            }
          }
        }
      }
      else {
        try {
          TWindow tw = new TWindow(p0.getT0(), p1.getT0());
          StraightLineMovement cur = new StraightLineMovement(earth, p0, p1);
          schedule.addSegment(tw, cur);
        }
        catch (SchedulingException e) {
          // Each scheduling failure is rethrown as BuildException, with the cause attached.
          throw new BuildException("Error build WayPoint schedule. Bad way point", e);
        }
      }
    }

    init(schedule);
  }
  
  @Override
  public WayPoints getWayPoints() {
    return wayPoints;
  }
}
