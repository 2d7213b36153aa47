/*
 * Builds a surface route whose motion comes from a RouteModel, either one made from way points or
 * one passed in. Both constructors copy the model's BCF position and body state into the inherited
 * fields and then call setSolarFunction. That call needs the model already assigned, because HCS()
 * reads it. Position, frames, segments, bearing, window and nav state are forwarded to the model,
 * while velocity and ground speed are derived here from differences of the BCF position. The
 * bearing and groundSpeed time functions call getBearing and getGroundSpeed, so overrides of those
 * methods reach them too.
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

public abstract class TerrestrialRouteBase extends TerrestrialBase  implements TerrestrialRoute {

    /**
     * Source of every position, frame and segment query; assigned first in each constructor
     * because the later steps read it.
     */
    RouteModel model;
    private TimeFunctionBase bearing;
    private TimeFunctionBase groundSpeed;
    
    protected TerrestrialRouteBase(String name, SSBody ssbody, WayPoints track) throws BuildException {
        super(ssbody, name);
        model = new WayPointRouteModel(ssbody, track);
        bcfPosition = model.bcfPosition();
        bciState = model.bodyState();
        set();
        // Runs after the model and bcfPosition are set, since the solar functions are built from
        // them and from HCS().
        setSolarFunction();
        bearing = new TimeFunctionBase() {
            @Override
            public double getValue(double time) {
                return getBearing(time);
                
            }
        };

        groundSpeed = new TimeFunctionBase() {
            @Override
            public double getValue(double time) {
                return getGroundSpeed(time);
                
            }
        };
    }

    /**
     * HCS velocity from the bcf position
     */
    public VecXYZ getHCSVelocity(double t) {
        VecXYZ v;
        // Forward difference over one time unit while t+1 is before the stop time, otherwise
        // backward. For example, with stop time 100, t = 99 gives 100, which is not < 100, so the
        // positions at 98 and 99 are used.
        if (t+1 < getTWindow().getStopTime()) {
            v = bcfPosition.getValue(t+1).subtract(bcfPosition.getValue(t));
        } else {
            v = bcfPosition.getValue(t).subtract(bcfPosition.getValue(t-1));
        }
        // The BCF difference goes into HCS through the transpose of hcs2bcf() at t, giving a
        // displacement per time unit in the local frame.
        v.MTxV(hcs2bcf().getMatrixXYZ(t));
        return v;
    }

    /**
     * Gets the ground speed of the TerrestrialRoute by taking the derivative of the positions and ignoring the position
     * orthogonal to the surface normal.
     */
    public double getGroundSpeed(double t) {
        VecXYZ v = getHCSVelocity(t);
        v.z = 0;  // Drop into the normal plane to account for spherical surface
        // Only the x and y HCS components remain, so motion along the local z axis adds nothing to
        // the result.
        return v.R();
    }

    @Override
    public TimeFunction groundSpeed() {
        return groundSpeed;
    }
    /**
     * Uses a ready model and takes the body from it; the setup follows the same order as the
     * way-point constructor.
     */
    public TerrestrialRouteBase(String name, RouteModel model) {
        super(model.getSSBody(), name);
        this.model = model;
        bcfPosition = model.bcfPosition();
        bciState = model.bodyState();
        set();
        setSolarFunction();
        bearing = new TimeFunctionBase() {
            @Override
            public double getValue(double time) {
                return getBearing(time);
            }
        };

        groundSpeed = new TimeFunctionBase() {
            @Override
            public double getValue(double time) {
                return getGroundSpeed(time);
            }
        };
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
    public TWindow getSegmentWindow(int si) {
        return model.getSegmentWindow(si);
    }

    @Override
    public RouteSegment getRouteSegment(int si) {
        return model.getRouteSegment(si);
    }

    @Override
    public VecXYZ getMeanCenter() {
        return model.getMeanCenter();
    }

    @Override
    public SurfacePoint getCoordinate(double t) {
        return model.getCoord(t);
    }

    @Override
    public double getBearing(double t) {
        return model.getBearing(t);
    }

    @Override
    public TimeFunction bearing() {
        return bearing;
    }

    @Override
    public VecXYZ getHCSPosition(double t, Route route) {
        VecXYZ target = route.bcfPosition().getValue(t);  // BCF
        target.subtract(bcfPosition().getValue(t)); // our location (remove the "r" term)
        // The BCF offset is rotated by the transpose of hcs2BodyFix at t, giving the other route's
        // position in this route's HCS frame.
        target.MTxV(model.hcs2BodyFix().getMatrixXYZ(t));
        return target;
    }

    @Override
    public VecXYZ getHeadingPosition(double t, Route route) {
        VecXYZ target = route.bcfPosition().getValue(t);  // BCF
        target.subtract(bcfPosition().getValue(t)); // our location (remove the "r" term)
        // Same offset as in getHCSPosition, but taken into the heading frame with the model's
        // heading matrix at t.
        target.MTxV(model.getHeading(t));
        return target;
    }

    @Override
    public MatrixXYZFunction hcs2bcf() {
        // This is the same matrix function that getHCSVelocity rotates with.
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
