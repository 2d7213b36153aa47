/*
 * Models a fixed point on a body's surface as a route that never moves: ground speed is zero, the
 * coordinate is constant and one parking segment covers the whole time window. Each constructor
 * wraps a surface coordinate or body-fixed vector in a StaticPoint, stores the window and bearing,
 * then calls init. Those fields must be assigned first, because init reads pt, twindow and bearing
 * to build the parking segment and the heading matrix. Inside init, super.init installs the
 * coordinate function and body state. Then set() and setSolarFunction() rebuild the sun-related
 * functions, in that order, because the solar functions read the sunToSystem that set() creates.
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

public class StationBase extends TerrestrialBase implements StaticLocation
{
    private SurfacePointFunctionBase  surfaceFunc;

    private StaticPoint                  pt;

    private RouteSegmentTask          parkSegment;
    private TWindow                   twindow;

    private double                    bearing;
    private ConstantTimeFunc          bearingFunc;

    private FixMatrixXYZFunctionBase  heading, hcf2bcf;
    private TimeFunction              groundSpeed;

    private String                    name;


    protected double LATITUDE_TOLERANCE;

    public StationBase(SSBody spaceObject, String name, VecXYZ bcfPos)
    {
        // Defaults are a bearing of 0 and a window from 0 to positive infinity.
        this(spaceObject, name, bcfPos, 0, new TWindow(0, Double.POSITIVE_INFINITY));
    }

    public StationBase(SSBody spaceObject, String name, SurfacePoint coord)
    {
        this(spaceObject, name, coord, 0, new TWindow(0, Double.POSITIVE_INFINITY));
    }

    public StationBase(SSBody spaceObject, String name, SurfacePoint coord, double bearing, TWindow twindow)
    {
        super(spaceObject);
        // 0.001 degree in radians, about 1.75e-5.
        this.LATITUDE_TOLERANCE = Math.toRadians(0.001);
        pt = new StaticPoint(spaceObject, coord);
        this.twindow = twindow;
        this.bearing = bearing;

        init(name);
    }

    public StationBase(SSBody spaceObject, String name, VecXYZ bcfPos, double bearing, TWindow twindow)
    {
        super(spaceObject);
        this.LATITUDE_TOLERANCE = Math.toRadians(0.001);
        pt = new StaticPoint(spaceObject, bcfPos);
        this.twindow = twindow;
        this.bearing = bearing;

        init(name);
    }


    protected void init(String name)
    {
        this.name = name;

        // Inertial state taken from the static point at each epoch, over a window from negative
        // infinity to Double.MAX_VALUE.
        bciState = new BodyStateFunctionBase(getSSBody().getBodyID(), new EphemerisIDBase(name), getSSBody().BCF2BCI().getTargetFrame(), "", new TWindow(Double.NEGATIVE_INFINITY, Double.MAX_VALUE)) {

            @Override
            public BodyState getBodyState(double et, BodyState buf)
            {
                return pt.getBciState(et, buf);
            }
        };

        // Ignores t and copies the fixed coordinate into the caller's buffer.
        surfaceFunc = new SurfacePointFunctionBase()
        {
            @Override
            public SurfacePoint getValue(double t, SurfacePoint buf)
            {
                return buf.setTo(pt.getCoordinate());
            }
        };

        // ssbody was already assigned by the TerrestrialBase constructor, so it is non-null here.
        super.init(ssbody, name, twindow, surfaceFunc);

        // Always returns 0, whatever the time.
        groundSpeed = new TimeFunctionBase()
        {
            @Override
            public double getValue(double time)
            {
                return 0.;
            }

        };

        // Combines a Z rotation by the bearing with the point's HCS-to-BCF matrix. With a bearing
        // of 0 the rotation is the identity, so this equals the HCS-to-BCF matrix.
        MatrixXYZ heading2BCF = MatrixXYZ.createZRotate(bearing).LXM(pt.getHcs2Bcf());


        // getSurfacePoint reads pt, so this must come after pt is assigned in the constructor.
        parkSegment     = new RouteSegmentTask(twindow,
                new ParkMovement(ssbody, getSurfacePoint(), bearing));
        
        bearingFunc     = new ConstantTimeFunc("Bearing", bearing);

        // Both matrices are fixed; they differ only in source frame: HCS.ID for one, this station
        // for the heading.
        hcf2bcf         = new FixMatrixXYZFunctionBase(HCS.ID, ssbody.getBodyID(), pt.getHcs2Bcf());
        heading         = new FixMatrixXYZFunctionBase(this, ssbody.getBodyID(),  heading2BCF);

        set();
        super.setSolarFunction();
    }

    @Override
    public VecXYZ getSurfaceNormal()
    {
        return pt.getBcfSurfaceNormal();
    }
    
    @Override
    public MatrixXYZFunction HCS()
    {
        return pt.hcs2J();
    }

    @Override
    public SurfacePoint  getSurfacePoint()
    {
        return pt.getCoordinate();
    }

    @Override
    public SurfacePointFunction coordinate()
    {
        return surfaceFunc;
    }

    @Override
    public VecXYZ   getBCFPosition()
    {
        return pt.bcfPosition();
    }

    @Override
    public VecXYZ   getHCSDirection(SurfacePoint target)
    {
        return pt.getHcsDirection(target);
    }

    @Override
    public VecXYZ getHCSPosition(double t, Route route)
    {
        return getHCSDirection(route.coordinate().getValue(t));
    }

    @Override
    public VecXYZ getHeadingPosition(double t, Route route)
    {
        // The vector from this station to the route in body-fixed coordinates. It is built in the
        // object returned by the route's function, then taken into the heading frame by MTxV with
        // the heading-to-BCF matrix.
        VecXYZ target = route.bcfPosition().getValue(t);
        
        target.subtract(bcfPosition().getValue(t));
        
        target.MTxV(heading2BCF().getMatrixXYZ(t));
        
        return target;
    }

    @Override
    public MatrixXYZFunction hcs2bcf()
    {
        return hcf2bcf;
    }

    @Override
    public int getNumberOfSegment()
    {
        return 1;
    }

    @Override
    public TWindow getSegmentWindow(int i)
    {
        // Every index gets the same single window, matching the one segment reported.
        return twindow;
    }

    @Override
    public RouteSegment getRouteSegment(int i)
    {
        // Only index 0 has a segment; any other index yields null.
        if (i == 0)
            return parkSegment;

        return null;
    }

    @Override
    public MatrixXYZFunction heading2BCF()
    {
        return heading;
    }

    @Override
    public VecXYZ getMeanCenter()
    {
        return  VecXYZ.create(pt.bcfPosition());
    }


    @Override
    public SurfacePoint getCoordinate(double time)
    {
        // A new SurfacePoint on each call, and the time argument is not used.
        return new SurfacePoint().setTo(pt.getCoordinate());
    }


    @Override
    public TimeFunction bearing()
    {
        return bearingFunc;
    }

    @Override
    public double getBearing(double time)
    {
        return bearing;
    }

    @Override
    public NavState getNavState(double t)
    {
        return parkSegment.getNavState(t);
    }

    @Override
    public TimeFunction groundSpeed()
    {
        return groundSpeed;
    }

    @Override
    public WayPoints getWayPoints()
    {
        // Same coordinate at the start and stop times, describing a route that stays in place.
        WayPoints pts = new WayPoints();


        pts.add(new WayPoint(getStartTime(), getSurfacePoint()));
        pts.add(new WayPoint(getStopTime(), getSurfacePoint()));

        return pts;
    }

}
