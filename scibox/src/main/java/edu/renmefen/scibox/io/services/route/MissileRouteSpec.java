/*
 * Builds a FlightPath from a launch point to a target as a RouteMovementSchedule of consecutive
 * segments. create derives a boost climb and a transition to cruise altitude from the altitude,
 * speed and separation fields. It then adds straight cruise legs offset by the deviation
 * fractions, a leg to a point terminalSeparation short of the target at cruise altitude, and a
 * final leg to the target. Each segment's window starts where the previous one ends, and
 * flightToBCF supplies the along-track frame for the offsets.
 */
package edu.renmefen.scibox.io.services.route;

import edu.renmefen.scibox.core.builders.factory.route.FlightPathBase;
import edu.renmefen.scibox.core.builders.factory.route.StationBase;
import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.FlightPath;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.core.services.navigation.RouteModelBase;
import edu.renmefen.scibox.core.services.navigation.RouteMovementSchedule;
import edu.renmefen.scibox.core.services.navigation.StraightLineMovement;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.geometry.XY;
import edu.renmefen.si.core.services.schedule.task.SchedulingException;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;

public class MissileRouteSpec implements PublicFields
{
  @VarTitle("Boost altitude")
  @VarUnit(Unit.meter)
  public double boostAltitude;

  @VarTitle("Cruise altitude")
  @VarUnit(Unit.meter)
  public double cruiseAltitude;

  @VarTitle("Cruise speed")
  @VarUnit(Unit.mach)
  public double cruiseSpeed;

  @VarTitle("cruise separation")
  @VarUnit(Unit.km)
  public double cruiseSeparation;

  @VarTitle("Terminal separation")
  @VarUnit(Unit.km)
  public double terminalSeparation;

  @VarTitle("Route Deviation Fraction")
  public XY[] deviation;

  public FlightPath create(Planet earth, String id, double tLaunch, SurfacePoint launchLocation,
    SurfacePoint targetLocation) throws SchedulingException, BuildException, SearchException
  {
    // With boostAltitude 1000, cruiseAltitude 500, cruiseSpeed 300 and cruiseSeparation 1000,
    // these give boostDistance 1500, boostDuration 10, vertical acceleration 30 and along-track
    // acceleration 20.
    double boostDistance = 2 * boostAltitude - cruiseAltitude;
    double boostDuration = 2 * boostDistance / cruiseSpeed;
    double boostAccelerationZ = cruiseSpeed / boostDuration;
    double boostAccelerationX = cruiseSeparation * 2 / boostDuration / boostDuration;
    double dt;

    StaticLocation launchPoint = new StationBase(earth, id, launchLocation);

    // Curved launch-to-target distance that scales the deviation fractions below.
    double distance = launchPoint.getCurvedDistance(tLaunch, targetLocation);

    MatrixXYZ flightToBCF = flightToBCF(earth, launchLocation, targetLocation);

    NavState launchState = new NavState(tLaunch, launchLocation, 0, 0);
    // Time to reach boostAltitude from rest at the vertical acceleration. With the numbers above,
    // sqrt(2000/30) is about 8.16, giving speeds of about 245 upward and 163 along track.
    dt = Math.sqrt(2 * boostAltitude / boostAccelerationZ);
    double tPostBoost = tLaunch + dt;

    double speedZ = boostAccelerationZ * dt;
    double speedX = boostAccelerationX * dt;

    VecXYZ launchPos = earth.getBCFPosition(launchLocation);
    // Only the drift along the flight axis is applied here, a t^2 / 2 from rest like the height,
    // which is then set from boostAltitude.
    VecXYZ postBoostPos = new VecXYZ(speedX * dt / 2, 0, 0).MXV(flightToBCF).add(launchPos);

    SurfacePoint coord = earth.getCoordinate(postBoostPos);

    coord.h = boostAltitude;
    // The stored speed is the magnitude of the vertical and along-track components together.
    double speed = Math.sqrt(speedZ * speedZ + speedX * speedX);
    NavState postBoostState = new NavState(tPostBoost, coord, 0, speed);

    RouteMovementSchedule schedule = new RouteMovementSchedule(id);

    AcceleratingFlighPath boost = new AcceleratingFlighPath(earth, launchState, postBoostState);
    schedule.addSegment(new TWindow(tLaunch, tPostBoost), boost);

    // The second stage covers boostAltitude minus cruiseAltitude at the same acceleration, about
    // 5.77 with the example. A boostAltitude below cruiseAltitude makes this square root NaN.
    dt = Math.sqrt(2 * (boostAltitude - cruiseAltitude) / boostAccelerationZ);
    double tCruise = tPostBoost + dt;

    speedZ += boostAccelerationZ * dt;
    double vx0 = speedX;
    speedX += boostAccelerationX * dt;

    // Trapezoid rule: the mean along-track speed over the stage times its duration.
    VecXYZ cruisePos = new VecXYZ((vx0 + speedX) / 2 * dt, 0, 0).MXV(flightToBCF).add(postBoostPos);

    coord = earth.getCoordinate(cruisePos);
    coord.h = cruiseAltitude;
    NavState cruiseState = new NavState(tCruise, coord, 0, cruiseSpeed);

    AcceleratingFlighPath postBoost = new AcceleratingFlighPath(earth, postBoostState, cruiseState);

    // find the time at which the post-boost stage reaches cruise altitude
    TimeFunction h = new TimeFunctionBase("") {

      @Override
      public double getValue(double time)
      {
        return postBoost.getCoordinate(time).h;
      }
    };
    // The window reaches 30 past the estimate, so a crossing later than the estimate still lies
    // inside it. tCruise becomes the time the post-boost height meets cruiseAltitude within 0.001.
    tCruise = h.searchBoundary(new TWindow(tPostBoost, tCruise + 30), cruiseAltitude, 0.001);

    schedule.addSegment(new TWindow(tPostBoost, tCruise), postBoost);

    // Cruise starts from the post-boost path at the refined time, so the next segment joins it
    // without a jump.
    VecXYZ lastPos = postBoost.getBCFPosition(tCruise);
    SurfacePoint lastCoord = postBoost.getCoordinate(tCruise);
    double tLast = tCruise;
    // deviation must be non-null. Each entry offsets the previous point by fractions of the total
    // distance along and across the launch frame, so the offsets add up. An empty array goes
    // straight to the terminal leg.
    for (XY pt : deviation) {
      VecXYZ pos = new VecXYZ(pt.x * distance, pt.y * distance, 0).MXV(flightToBCF).add(lastPos);
      coord = earth.getCoordinate(pos);
      coord.h = cruiseAltitude;

      StraightLineMovement cruise = new StraightLineMovement(earth, tLast, lastCoord, coord, cruiseSpeed);
      // Leg duration comes from the movement itself at cruiseSpeed, and the next leg starts where
      // this one ends.
      double tNext = tLast + cruise.getInterpolatingInterval();
      schedule.addSegment(new TWindow(tLast, tNext), cruise);
      tLast = tNext;

      lastCoord = coord;
      lastPos = pos;
    }

    // Copy of the target raised to cruise altitude, so targetLocation keeps its own height for the
    // final leg.
    SurfacePoint tmp = new SurfacePoint();
    tmp.setTo(targetLocation);
    tmp.h = cruiseAltitude;

    flightToBCF = flightToBCF(earth, lastCoord, tmp);
    VecXYZ terminalVec = VecXYZ.createSubtract(earth.getBCFPosition(tmp), lastPos);
    // Point terminalSeparation back from the raised target along the last-point-to-target axis,
    // where the final leg begins.
    VecXYZ terminalPos = new VecXYZ(-terminalSeparation, 0, 0).MXV(flightToBCF).add(earth.getBCFPosition(tmp));
    SurfacePoint terminalCoord = earth.getCoordinate(terminalPos);

    StraightLineMovement cruise = new StraightLineMovement(earth, tLast, lastCoord, terminalCoord, cruiseSpeed);
    double tTerminal = tLast + cruise.getInterpolatingInterval();
    schedule.addSegment(new TWindow(tLast, tTerminal), cruise);
    lastCoord = terminalCoord;
    tLast = tTerminal;

    StraightLineMovement terminal = new StraightLineMovement(earth, tLast, lastCoord, targetLocation, cruiseSpeed);
    double tEnd = tLast + terminal.getInterpolatingInterval();
    schedule.addSegment(new TWindow(tLast, tEnd), terminal);

    return new FlightPathBase(id, new RouteModelBase(id, earth, schedule));
  }

  /**
   * Frame with x along the chord from pos1 to pos2, and y across track, perpendicular to both the
   * radius at pos1 and x. z is x cross y, which equals the part of the pos1 radius perpendicular
   * to x, so it points away from the body centre.
   */
  private static MatrixXYZ flightToBCF(Planet earth, SurfacePoint pos1, SurfacePoint pos2)
  {
    VecXYZ orig = earth.getBCFPosition(pos1);
    VecXYZ target = earth.getBCFPosition(pos2);

    VecXYZ vRef = VecXYZ.createSubtract(target, orig);

    VecXYZ vx = VecXYZ.createNorm(vRef);
    VecXYZ vy = VecXYZ.createCross(orig, vx).norm();
    VecXYZ vz = VecXYZ.createCross(vx, vy);
    MatrixXYZ flightToBCF = MatrixXYZ.create(vx, vy, vz);

    return flightToBCF;
  }

}
