/*
 * Models a surface route whose geometry comes from a RouteModel. Both constructors take the
 * body-fixed position and body state from the model, then run set() and setSolarFunction(), then
 * wrap bearing and ground speed as time functions. Coordinates, heading, frames, segments,
 * waypoints and nav state are passed straight to the model. Velocity is worked out here as a
 * one-second difference of the body-fixed position, rotated into the HCS frame. Ground speed is
 * the length of that velocity with its z component removed.
 */
package edu.renmefen.scibox.core.builders.factory.route;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePointFunction;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.definition.models.route.RouteSegment;
import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;
import edu.renmefen.scibox.core.services.frames.HCSt;
import edu.renmefen.scibox.core.services.navigation.RouteModel;
import edu.renmefen.scibox.core.services.navigation.WayPointRouteModel;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class TerrestrialRouteBase extends TerrestrialBase implements TerrestrialRoute {

    /**
     * Source of every delegated query below, set once by a constructor and visible to the other
     * classes of this package.
     */
    RouteModel model;
    /**
     * Built once in the constructor; each evaluation calls getBearing, so a subclass override of
     * getBearing is what bearing() reports, and groundSpeed works the same way with
     * getGroundSpeed.
     */
    private TimeFunctionBase bearing;
    private TimeFunctionBase groundSpeed;

    protected TerrestrialRouteBase(final String name, final SSBody ssbody, final WayPoints track) throws BuildException
    {
        super(ssbody, name);
        // The waypoint track is turned into a WayPointRouteModel, which then supplies every
        // position, frame and segment of this route.
        this.model = new WayPointRouteModel(ssbody, track);
        // bcfPosition and bciState are filled from the model before set() and setSolarFunction()
        // run.
        this.bcfPosition = model.bcfPosition();
        this.bciState = model.bodyState();
        set();
        this.setSolarFunction();
        this.bearing = new TimeFunctionBase()
        {
            @Override
            public double getValue(double t)
            {
                return getBearing(t);
            }
        };
        this.groundSpeed = new TimeFunctionBase()
        {
            @Override
            public double getValue(double time)
            {
                return getGroundSpeed(time);
            }
        };
    }

    public VecXYZ getHCSVelocity(double t) {
        final VecXYZ  v;
        // Uses a forward difference while t+1 is still before the stop time, otherwise a backward
        // one, so no sample goes past the stop time; with stop 100 and t 99.5, t+1 is 100.5, so
        // the positions at 98.5 and 99.5 are used.
        if (t+1. < getTWindow().getStopTime()) {
            v = bcfPosition.getValue(t+1).subtract(bcfPosition.getValue(t));
        }
        else {
            v = bcfPosition.getValue(t).subtract(bcfPosition.getValue(t-1));

        }
        // v is a body-fixed displacement over one time unit; MTxV with the hcs2bcf matrix at t
        // expresses it in the HCS frame.
        v.MTxV(this.hcs2bcf().getMatrixXYZ(t));
        return v;
    }

    public double getGroundSpeed(double t) {
        VecXYZ v = getHCSVelocity(t);
        // Dropping z leaves the length of the x-y part, so an HCS velocity of (3, 4, 12) gives a
        // ground speed of 5.
        v.z = 0;
        return v.R();
    }

    @Override
    public TimeFunction groundSpeed() {
        return groundSpeed;
    }

    /**
     * Takes a ready-made model, gets the body from that model rather than from a separate
     * argument, and then follows the same setup order as the waypoint constructor.
     */
    public TerrestrialRouteBase(String name, RouteModel model) {
        super(model.getSSBody(), name);
        this.model = model;
        this.bcfPosition = model.bcfPosition();
        this.bciState = model.bodyState();
        set();
        this.setSolarFunction();
        this.bearing = new TimeFunctionBase() { public double getValue(double t){return getBearing(t);}};
        this.groundSpeed = new TimeFunctionBase() { public double getValue(double time){return getGroundSpeed(time);}};
    }

    @Override
    public SurfacePointFunction coordinate() {
        return model.coord();
    }

    @Override
    public MatrixXYZFunction heading2BCF() {
        return model.heading();
    }

    @Override
    public HCSt HCS() {
        return model.hcs();
    }

    @Override
    public int getNumberOfSegment() {
        return model.getNumberOfSegment();
    }

    @Override
    public TWindow getSegmentWindow(int i) {
        return model.getSegmentWindow(i);
    }

    @Override
    public RouteSegment getRouteSegment(int i) {
        return model.getRouteSegment(i);
    }

    @Override
    public VecXYZ getMeanCenter() {
        return model.getMeanCenter();
    }

    @Override
    public SurfacePoint getCoordinate(double time) {
        return model.getCoord(time);
    }

    @Override
    public double getBearing(double time) {
        return model.getBearing(time);
    }

    @Override
    public TimeFunction bearing() {
        return bearing;
    }

    @Override
    public VecXYZ getHCSPosition(double t, Route route)
    {
        // The other route's body-fixed position minus this one's, rotated with the model's
        // HCS-to-body-fixed matrix at t.
        VecXYZ target = route.bcfPosition().getValue(t);
        target.subtract(bcfPosition().getValue(t));
        target.MTxV(model.hcs2BodyFix().getMatrixXYZ(t));
        return target;
    }

    @Override
    public VecXYZ getHeadingPosition(double t, Route route)
    {
        // Same relative vector as getHCSPosition, but rotated with the heading matrix at t.
        VecXYZ target = route.bcfPosition().getValue(t);
        target.subtract(bcfPosition().getValue(t));
        target.MTxV(model.getHeading(t));
        return target;
    }

    @Override
    public MatrixXYZFunction hcs2bcf() {
        return model.hcs2BodyFix();
    }

    @Override
    public TWindow getTWindow() {
        return model.getTWindow();
    }

    @Override
    public NavState getNavState(double t) {
        return model.getNavState(t);
    }

    @Override
    public WayPoints getWayPoints() {
        return model.getWayPoints();
    }
}
