/*
 * Builds a flight path from a launch point to a target as a time-ordered schedule of movement
 * segments. It starts with two accelerating segments: a boost to boostAltitude, then a move to
 * cruise altitude. Next come straight cruise legs through deviation offsets, a leg to a point
 * terminalSeparation short of the target, and a final leg to the target. Each segment starts at
 * the time and place where the previous one ended. The public fields are the specification,
 * annotated with titles and units, and create turns them into a FlightPathBase over a
 * RouteModelBase.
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

public class MissileRouteSpec implements PublicFields {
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
    
    public FlightPath create(Planet earth,  String id,  double tLaunch, SurfacePoint launchLocation, SurfacePoint targetLocation) throws SchedulingException, BuildException, SearchException {
        // Derived kinematics: the boost duration is the time to cover boostDistance at half of
        // cruise speed on average. The vertical acceleration reaches cruise speed in that time,
        // and the horizontal acceleration covers 2*cruiseSeparation in it. With boostAltitude
        // 1000, cruiseAltitude 500 and cruiseSpeed 300, this gives boostDistance 1500, duration 10
        // and boostAccelerationZ 30.
        double boostDistance = 2*boostAltitude - cruiseAltitude;
        double boostDuration = 2*boostDistance/cruiseSpeed;
        double boostAccelerationZ = cruiseSpeed / boostDuration;
        double boostAccelerationX = 2*cruiseSeparation / boostDuration / boostDuration;
                
        StaticLocation launchPoint = new StationBase(earth, id, launchLocation );
        // Surface distance from launch to target, used only to scale the deviation offsets.
        double distance = launchPoint.getCurvedDistance(tLaunch, targetLocation);
        
        // Flight frame whose x axis runs along the launch-to-target chord; it maps flight-frame
        // offsets into body-fixed vectors.
        MatrixXYZ flightToBCF = flightToBCF(earth, launchLocation, targetLocation);
        
        NavState launchState = new NavState(tLaunch, launchLocation, 0, 0);
        
        // Time to rise boostAltitude from rest, from h = a*t*t/2. With the numbers above, this is
        // sqrt(2000/30), about 8.16.
        double dt = Math.sqrt(2*boostAltitude / boostAccelerationZ);
        double tPostBoost = tLaunch + dt;
        double speedZ = boostAccelerationZ * dt;
        double speedX = boostAccelerationX * dt;
        
        VecXYZ launchPos = earth.getBCFPosition(launchLocation);
        // The post-boost point moves only along track, by the average horizontal speed times dt.
        // Its height is then set directly to boostAltitude.
        VecXYZ postBoostPos = new VecXYZ(speedX*dt/2, 0, 0).MXV(flightToBCF).add(launchPos);
        SurfacePoint coord = earth.getCoordinate(postBoostPos);
        coord.h=boostAltitude;
        // Speed is the magnitude of the combined vertical and horizontal velocity.
        double speed = Math.sqrt(speedZ*speedZ + speedX*speedX);
        
        NavState postBoostState = new NavState(tPostBoost, coord, 0, speed);
        
        RouteMovementSchedule schedule = new RouteMovementSchedule(id);
        AcceleratingFlighPath boost = new AcceleratingFlighPath(earth, launchState, postBoostState);
        schedule.addSegment(new TWindow(tLaunch, tPostBoost), boost);
        
        // Time for the altitude change between boost and cruise, from the same vertical
        // acceleration law.
        dt = Math.sqrt(2*(boostAltitude - cruiseAltitude) / boostAccelerationZ);
        double tCruise = tPostBoost + dt;
        speedZ += boostAccelerationZ*dt;
        double vx0 = speedX;
        speedX += boostAccelerationX*dt;
        // Along-track advance is the average of the horizontal speeds at the start and end of the
        // phase, times dt.
        VecXYZ cruisePos = new VecXYZ((vx0 + speedX)/2*dt, 0, 0).MXV(flightToBCF).add(postBoostPos);
        coord = earth.getCoordinate(cruisePos);
        coord.h=cruiseAltitude;
        // The target speed is cruiseSpeed, whatever speedZ and speedX have reached.
        NavState cruiseState = new NavState(tCruise, coord, 0, cruiseSpeed);
        
        AcceleratingFlighPath postBoost = new AcceleratingFlighPath(earth, postBoostState, cruiseState);
        
        TimeFunction h = new TimeFunctionBase("") {            
            @Override
            public double getValue(double time) {
                return postBoost.getCoordinate(time).h;
            }
        };
        // The estimated cruise time is refined by searching, to a tolerance of 0.001, for when the
        // post-boost segment's height crosses cruiseAltitude. The search window extends 30 past
        // the estimate, and the segment ends at the time found.
        tCruise = h.searchBoundary(new TWindow(tPostBoost, tCruise+30), cruiseAltitude, 0.001);
        schedule.addSegment(new TWindow(tPostBoost, tCruise), postBoost);

        // Cruise legs start from where the post-boost segment actually is at the refined time.
        VecXYZ lastPos = postBoost.getBCFPosition(tCruise);
        SurfacePoint lastCoord = postBoost.getCoordinate(tCruise);
        double tLast = tCruise;
        
        // Each offset adds a straight leg at cruise altitude and speed, whose length in time comes
        // from the movement's interpolating interval; with no offsets, no legs are added.
        for (XY pt : deviation) {
            VecXYZ pos = new VecXYZ(pt.x * distance, pt.y * distance, 0).MXV(flightToBCF).add(lastPos);
            coord = earth.getCoordinate(pos);                
            coord.h = cruiseAltitude;
            StraightLineMovement cruise = new StraightLineMovement(earth, tLast, lastCoord, coord, cruiseSpeed);
            double tNext = tLast + cruise.getInterpolatingInterval();
            schedule.addSegment(new TWindow(tLast, tNext), cruise);
            tLast = tNext;
            lastCoord = coord;
            lastPos = pos;
        }
                
        SurfacePoint tmp = new SurfacePoint();
        tmp.setTo(targetLocation);
        tmp.h = cruiseAltitude; 
        
        // A new frame along the line from the last cruise point to the target raised to cruise
        // altitude, so the terminal point falls on that line.
        flightToBCF = flightToBCF(earth, lastCoord, tmp);
        VecXYZ.createSubtract(earth.getBCFPosition(tmp), lastPos);
        
        // The point lies terminalSeparation back from the raised target, along the final
        // direction.
        VecXYZ terminalPos = new VecXYZ(-terminalSeparation, 0, 0).MXV(flightToBCF).add(earth.getBCFPosition(tmp));
        SurfacePoint terminalCoord = earth.getCoordinate(terminalPos);
            
        StraightLineMovement cruise = new StraightLineMovement(earth, tLast, lastCoord, terminalCoord, cruiseSpeed);
        double tTerminal = tLast + cruise.getInterpolatingInterval();
        schedule.addSegment(new TWindow(tLast, tTerminal), cruise);            
        lastCoord = terminalCoord;
        tLast = tTerminal;
        
        // The last leg ends at targetLocation with its own height, not cruise altitude.
        StraightLineMovement terminal = new StraightLineMovement(earth, tLast, lastCoord, targetLocation, cruiseSpeed);
        double tEnd = tLast + terminal.getInterpolatingInterval();
        schedule.addSegment(new TWindow(tLast, tEnd), terminal);                        
        
        return new FlightPathBase(id, new RouteModelBase(id, earth, schedule));                       
    }
    
    /**
     * Builds the frame from three vectors: the unit chord from pos1 to pos2, the unit normal to
     * the plane of pos1's radius and the chord, and their cross product.
     */
    private static MatrixXYZ flightToBCF(Planet earth, SurfacePoint pos1, SurfacePoint pos2) {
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
