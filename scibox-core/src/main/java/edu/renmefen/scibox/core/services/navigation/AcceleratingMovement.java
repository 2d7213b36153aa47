/*
 * Moves a point over a body's surface by rotating its start position about one fixed body-fixed
 * axis, with an angular rate that changes linearly in time. The constructor divides speed and
 * acceleration by the start radius to get angular rate and angular acceleration. Position, speed,
 * heading and bearing are then all computed from t0, rate, acceleration and axis, and speed()
 * exposes getSpeed as a TimeFunction.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class AcceleratingMovement extends RouteMovementBase {

    double       t0;
    SurfacePoint pt0;
    //
    private VecXYZ startPos; //position vector from center of the body to the initial surface point
    private VecXYZ axis;   // rotation axis of the movement in body-fixed frame
    /**
     * Angular rate at t0, in radians per time unit.
     */
    private double rate;
    private double acceleration;  //normalized to radius at start pos
    //
    private TimeFunctionBase speedFunc;

    //Move with given acceleration starting from (pt0 with given bearing and speed at time=t0);
    //The axis is always in plane perpendicular to starting position
    public AcceleratingMovement(Planet earth, double t0, SurfacePoint pt0, double bearing, double speed, double acceleration) {
        super(earth);

        this.t0 = t0;
        this.pt0 = pt0;
        startPos = earth.getBCFPosition(pt0);

        MatrixXYZ hcs = earth.getHCS2BCF(pt0);
        // Crossing local up with the unit bearing direction gives a horizontal axis perpendicular
        // to the track, so rotating startPos about it moves the point along that bearing.
        axis = VecXYZ.createCross(VecXYZ.UZ, VecXYZ.createRLP(1, 0, bearing)).norm().MXV(hcs);

        double r = startPos.R();
        this.rate = speed / r;
        this.acceleration = (acceleration / r);

        speedFunc = new TimeFunctionBase() {

            @Override
            public double getValue(double x) {
                return getSpeed(x);
            }
        };

    }

    @Override
    public RouteMovement.State getState(double t) {
        return RouteMovement.State.Accelerating;
    }

    private VecXYZ getTargetDirection(double t) {

        double dt = (t - t0);
        double rate1 = acceleration * dt + rate;
        double avgRate = (rate + rate1) / 2;

        // The angle is the mean rate times dt, i.e. rate*dt + acceleration*dt²/2: rate 0.01,
        // acceleration 0.002 and dt 10 give rate1 0.03, a mean of 0.02 and an angle of 0.2.
        double thet = avgRate * dt;

        return VecXYZ.create(startPos).arbitraryRot(thet, axis);
    }

    @Override
    public SurfacePoint getCoordinate(double t) {
        // Height is kept from pt0; only the direction moves.
        return new SurfacePoint(pt0.h, earth.getShape().getSurfaceCoordinate(getTargetDirection(t)));
    }

    @Override
    public MatrixXYZ getHeading2BCF(double t) {
        MatrixXYZ hcs2BCF = getHCS2BCF(t);
        VecXYZ uy = axis;
        VecXYZ uz = hcs2BCF.getZ(new VecXYZ());
        // y is the rotation axis and z is local up, so x = y × z points along the direction of
        // travel.
        VecXYZ ux = VecXYZ.createCross(uy, uz);

        return MatrixXYZ.create(ux, uy, uz);
    }

    @Override
    public double getBearing(double t) {
        MatrixXYZ hcs2BCF = getHCS2BCF(t);
        VecXYZ uy = axis;
        VecXYZ uz = hcs2BCF.getZ(new VecXYZ());
        VecXYZ ux = VecXYZ.createCross(uy, uz).MTxV(hcs2BCF);
        
        // Expressing x in the local frame and taking its azimuth gives back the constructor's
        // bearing at t0.
        return ux.phi();
    }

    @Override
    public double getSpeed(double t) {
        double dt = (t - t0);
        double rate1 = acceleration * dt + rate;

        // The rate is linear in t, so with negative acceleration the speed turns negative after dt
        // = -rate/acceleration.
        return getBCFPosition(t).R() * rate1;
    }

    public TimeFunction speed() {
        return speedFunc;
    }
}
