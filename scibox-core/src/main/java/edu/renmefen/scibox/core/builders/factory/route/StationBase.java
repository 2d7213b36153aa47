/*
 * Route fixed at one surface point of a body. A StaticPoint, built from either a surface
 * coordinate or a body-fixed position, answers every position, direction and frame query.
 * Constructors store the point, window and bearing before calling init. init builds the inertial
 * state and coordinate function, passes the coordinate function to the superclass init, then
 * derives the park segment, bearing function and frame matrices before calling set and
 * setSolarFunction. The route has one segment, zero ground speed and a constant bearing.
 */
package edu.renmefen.scibox.core.builders.factory.route;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePointFunction;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.StaticPoint;
import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.definition.models.route.RouteSegment;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.bodyState.EphemerisIDBase;
import edu.renmefen.scibox.core.services.celestial.ssbody.SurfacePointFunctionBase;
import edu.renmefen.scibox.core.services.frames.HCS;
import edu.renmefen.scibox.core.services.navigation.ParkMovement;
import edu.renmefen.scibox.core.services.navigation.RouteSegmentTask;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.ConstantTimeFunc;
import edu.renmefen.si.core.services.function.timeFunction.FixMatrixXYZFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * A base nonmoving route/trajectory container
 */
public class StationBase extends TerrestrialBase implements StaticLocation {

    private String name;

    /**
     * Equals 0.001 degrees expressed in radians, about 1.745e-5.
     */
    protected double LATITUDE_TOLERANCE = Math.toRadians(0.001); // tolerance for latitude in radians

    private SurfacePointFunctionBase surfaceFunc;

    private StaticPoint pt;

    private RouteSegmentTask parkSegment;

    private TWindow twindow;

    private double bearing;

    private ConstantTimeFunc bearingFunc;

    private FixMatrixXYZFunctionBase heading;

    private FixMatrixXYZFunctionBase hcf2bcf;

    private TimeFunction groundSpeed;

    /**
     * Defaults to bearing 0 and a window from 0 to positive infinity; the surface-point
     * constructor uses the same defaults.
     */
    public StationBase(SSBody ssbody, String name, VecXYZ bcfPos) {
        this(ssbody, name, bcfPos, 0, new TWindow(0,Double.POSITIVE_INFINITY));
    }

    public StationBase(SSBody ssbody, String name, SurfacePoint coord) {
        this(ssbody, name, coord, 0, new TWindow(0,Double.POSITIVE_INFINITY));
    }

    public StationBase(SSBody ssbody, String name, SurfacePoint coord, double bearing,TWindow twindow) {
        super(ssbody);
        pt = new StaticPoint(ssbody, coord);
        this.twindow = twindow;
        this.bearing = bearing;
        init(name);
    }

    public StationBase(SSBody ssbody, String name, VecXYZ bcfPos, double bearing,TWindow twindow) {
        super(ssbody);
        pt = new StaticPoint(ssbody, (bcfPos));
        this.twindow = twindow;
        this.bearing = bearing;
        init(name);
    }

    /**
     * Reads pt, twindow and bearing, so the constructors assign those fields before calling it.
     */
    protected void init(String name) {

        this.name = name;

        // Inertial state is delegated to the static point at each epoch, in the target frame of
        // BCF2BCI. Its own window runs from negative infinity to Double.MAX_VALUE, independent of
        // twindow.
        bciState = new BodyStateFunctionBase(getSSBody().getBodyID(), new EphemerisIDBase(name),
                	getSSBody().BCF2BCI().getTargetFrame(), "", new TWindow(Double.NEGATIVE_INFINITY, Double.MAX_VALUE)) {

			@Override
			public BodyState getBodyState(double et, BodyState buf) {
                return pt.getBciState(et,buf);
            }
        };

        surfaceFunc = new SurfacePointFunctionBase() {

			@Override
            public SurfacePoint getValue(double t, SurfacePoint surfacePoint) {
                // Ignores t and copies the fixed coordinate into the caller's buffer.
                return surfacePoint.setTo(pt.getCoordinate());
            }

        };

        super.init(ssbody, name, twindow, surfaceFunc);

        // Always zero, because the location does not move.
        groundSpeed = new TimeFunctionBase() {

            @Override
            public double getValue(double time) {
                return 0;
            }
        };

        // Combines a Z rotation by the bearing with the point's HCS-to-BCF matrix through LXM. It
        // is computed once, since neither bearing nor point changes after construction.
        MatrixXYZ heading2BCF = MatrixXYZ.createZRotate(bearing).LXM(pt.getHcs2Bcf());
        parkSegment = new RouteSegmentTask(twindow, new ParkMovement(ssbody, getSurfacePoint(), bearing));
        bearingFunc = new ConstantTimeFunc("Bearing", bearing);
        hcf2bcf = new FixMatrixXYZFunctionBase(HCS.ID, ssbody.getBodyID(), pt.getHcs2Bcf());
        // The heading matrix function uses this route itself as its source frame identifier.
        heading = new FixMatrixXYZFunctionBase(this, ssbody.getBodyID(), heading2BCF);

        set();
        super.setSolarFunction();
    }

    @Override
	public VecXYZ getSurfaceNormal() {
    	return pt.getBcfSurfaceNormal();
    }

    @Override
    public MatrixXYZFunction HCS() {
        return pt.hcs2J();
    }

    @Override
    public SurfacePoint getSurfacePoint() {
    	return pt.getCoordinate();
    }

    @Override
    public SurfacePointFunction coordinate() {
        return surfaceFunc;
    }

    @Override
    public VecXYZ getBCFPosition() {
        return pt.bcfPosition();
    }

    @Override
    public VecXYZ getHCSDirection(SurfacePoint target) {
        return pt.getHcsDirection(target);
    }

    @Override
    public VecXYZ getHCSPosition(double t, Route route) {
        // Direction from this station toward where the other route's coordinate lies at time t.
        return  getHCSDirection(route.coordinate().getValue(t));
    }

    @Override
    public VecXYZ getHeadingPosition(double t, Route route) {
        // Forms the body-fixed vector from this station to the other route at t, then applies MTxV
        // with the heading matrix. The object returned by route.bcfPosition().getValue(t) is
        // altered and returned.
        VecXYZ target = route.bcfPosition().getValue(t);
        target.subtract(bcfPosition().getValue(t));
        target.MTxV(heading2BCF().getMatrixXYZ(t));
        return target;
    }

    @Override
    public MatrixXYZFunction hcs2bcf() {
        return hcf2bcf;
    }

    @Override
    public int getNumberOfSegment() {
        // There is exactly one segment, the park segment spanning the whole window.
        return 1;
    }

    @Override
    public TWindow getSegmentWindow(int i) {
        // Returns the same window for every index, not only 0.
        return twindow;
    }

    @Override
    public RouteSegment getRouteSegment(int i) {
        // Any index other than 0 yields null.
        if (i == 0)
            return parkSegment;
        return null;
    }

    @Override
    public MatrixXYZFunction heading2BCF() {
        return heading;
    }

    @Override
    public VecXYZ getMeanCenter() {
        return VecXYZ.create(pt.bcfPosition());
    }

    @Override
    public SurfacePoint getCoordinate(double time) {
        // Each call returns a new SurfacePoint set to the fixed coordinate, whatever the time.
        return new SurfacePoint().setTo(pt.getCoordinate());
    }

    @Override
    public TimeFunction bearing() {
        return bearingFunc;
    }

    @Override
    public double getBearing(double time) {
        return bearing;
    }

    @Override
    public NavState getNavState(double t) {
    	// Delegates to the park segment for every t.
    	return parkSegment.getNavState(t);
    }

    @Override
    public TimeFunction groundSpeed() {
        return groundSpeed;
    }

    @Override
    public WayPoints getWayPoints() {
    	// Returns two waypoints at the same coordinate, at getStartTime() and getStopTime(), so
    	// the track stays on one point over the window.
    	WayPoints pts = new WayPoints();
    	pts.add(new WayPoint(getStartTime(),getSurfacePoint()));
    	pts.add(new WayPoint(getStopTime(),getSurfacePoint()));
    	return pts;
    }
}
