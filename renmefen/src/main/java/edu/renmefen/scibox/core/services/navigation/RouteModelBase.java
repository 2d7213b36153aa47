/*
 * Models a route on a solar-system body as a time-ordered schedule of RouteMovement segments. It
 * exposes position, heading, surface coordinate, states and solar incidence as functions of time.
 * Each time query first asks trackFunc for the movement active at t. When no movement is active,
 * it falls back to values cached at the first start or the last stop. init fills all derived
 * state: the track function, the overall window, the endpoint caches, the bounding centre and
 * radius, and the function wrappers. The public constructor calls init; subclasses using the
 * protected constructor must call it before any query.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePointFunction;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.scibox.core.definition.models.route.RouteSegment;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.celestial.ssbody.SurfacePointFunctionBase;
import edu.renmefen.scibox.core.services.frames.HCSt;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.timeFunction.AngleTimeProfile;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.MaxAngleProfile;
import edu.renmefen.si.core.services.function.timeFunction.MaxProfile;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.schedule.task.TaskTSchedule;

import java.util.function.DoubleFunction;

public class RouteModelBase extends StringID implements RouteModel
{
    /**
     * Sampling step in seconds used when building the solar incidence maximum profile; init sets
     * it to 1200.
     */
    private double sensitiveInterval;
    private SSBody ssbody;

    private TWindow twindow;
    /**
     * The starting and ending heading, position and coordinate fields are cached at the window
     * start and stop. They are returned whenever t lies in no segment.
     */
    private MatrixXYZ startingHeading;
    private MatrixXYZ endingHeading;
    private VecXYZ startingPos;
    private VecXYZ endingPos;
    /**
     * Midpoint of the per-axis bounding box of the segment start positions, not their average;
     * maxR is the largest angular separation from it times the body radius.
     */
    private VecXYZ center;
    private double maxR;
    private AngleTimeProfile solarIncident;

    private HCSt hcst;
    private VecXYZFunctionBase bodyFixPosition;
    private BodyStateFunctionBase bodyToAsset;
    private BodyStateFunctionBase bodyFixState;
    private SurfacePoint startingCoord;
    private SurfacePoint endingCoord;
    private SurfacePointFunctionBase bodyFixCoord;
    private MatrixXYZFunctionBase hcs2BodyFix;

    private TaskTSchedule<RouteMovement> trackSchedule;
    /**
     * Maps a time to the movement whose segment covers it, or null; findFunc is the only reader.
     */
    protected DoubleFunction<RouteMovement> trackFunc;

    /**
     * Builds the model at once; a failure while searching the incidence profile surfaces as
     * BuildException.
     */
    public RouteModelBase(String name,SSBody ssbody,RouteMovementSchedule schedule) throws BuildException
    {
        super(name);
        this.ssbody = ssbody;
        init(schedule);
    }

    /**
     * Leaves every derived field null; the subclass must call init before the model is used.
     */
    protected RouteModelBase(String name, SSBody ssbody)
    {
        super(name);
        this.ssbody = ssbody;
    }

    /**
     * The track must hold at least one segment, since get(0) and last() are read without checks.
     */
    protected void init(TaskTSchedule<RouteMovement> track) throws BuildException
    {

        sensitiveInterval = 1200.0;//20*60 second, 20 minutes

        trackSchedule = track;
        // trackFunc is set before any lookup below, because getMatrixVal, getPositionVal and
        // findNonNull all go through findFunc.
        trackFunc = track.createStateFunction(null);

        // The window runs from the first segment's start to the last segment's stop, so any gaps
        // between segments fall inside it.
        twindow=new  TWindow(track.get(0).getStartTime(), track.last().getStopTime());

        startingHeading = getMatrixVal(twindow.getStartTime());
        startingPos = getPositionVal(twindow.getStartTime());
        endingHeading = getMatrixVal(twindow.getStopTime());
        endingPos = getPositionVal(twindow.getStopTime());
        startingCoord = findNonNull(twindow.getStartTime()).getCoordinate(twindow.getStartTime());
        endingCoord = findNonNull(twindow.getStopTime()).getCoordinate(twindow.getStopTime());

        // Ranges start inverted (+infinity, -infinity) so the first sample sets both ends.
        Range2D xRange = new Range2D(Double.POSITIVE_INFINITY,Double.NEGATIVE_INFINITY);
        Range2D yRange = new Range2D(Double.POSITIVE_INFINITY,Double.NEGATIVE_INFINITY);
        Range2D zRange = new Range2D(Double.POSITIVE_INFINITY,Double.NEGATIVE_INFINITY);
        // Only segment start times are sampled; the position at the final stop time does not enter
        // the bounding box.
        for ( int i=0; i<track.size();i++ )
        {
            VecXYZ v = getBCFPosition(track.getStartTime(i));
            xRange.extendsRange(v.x);
            yRange.extendsRange(v.y);
            zRange.extendsRange(v.z);
        }

        center = new VecXYZ(xRange.getMiddle(),yRange.getMiddle(),zRange.getMiddle());

        maxR = 0;
        for ( int i=0; i<track.size();i++ )
        {
            VecXYZ v = getBCFPosition(track.getStartTime(i));
            // The angle from pitch times the body radius gives a surface distance; for example,
            // 0.01 rad on a body of radius 1000 gives 10.
            maxR = Math.max(maxR,v.pitch(center)*ssbody.getBody().getBodyRadius());
        }

        // The SearchException from the profile search is wrapped so that init reports only
        // BuildException.
        try
        {
            solarIncident = createIncidentProfile();
        }
        catch (SearchException e)
        {
            throw new BuildException("Error build track model", e);
        }

        bodyFixPosition = new VecXYZFunctionBase(ssbody.getBodyID())
        {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ buf)
            {
                return buf.setTo(getBCFPosition(t));
            }
        };

        bodyFixCoord = new SurfacePointFunctionBase()
        {
            @Override
            public SurfacePoint getValue(double t, SurfacePoint buf)
            {
                return buf.setTo(getCoord(t));
            }
        };

        // Velocity is a one-second forward difference. When t+1 would not be before the window
        // stop, it switches to a backward difference so that no sample lies past the stop. For
        // example, with stop 1000 and t 999.5, it samples 998.5 and 999.5 and reports the position
        // at 999.5.
        bodyFixState = new BodyStateFunctionBase(ssbody.getBodyID(),
                this, ssbody.getBodyID(), "TrackModel", getTWindow()) //$NON-NLS-1$
        {
            @Override
            public BodyState getBodyState(double t, BodyState buf)
            {
                if ( t+1 < getTWindow().getStopTime() )
                {
                    VecXYZ v1 = getBCFPosition(t);
                    VecXYZ v2 = getBCFPosition(t+1);
                    return buf.setTo(v1, v2.subtract(v1));
                }
                else
                {
                    VecXYZ v1 = getBCFPosition(t-1);
                    VecXYZ v2 = getBCFPosition(t);
                    return buf.setTo(v2, v2.subtract(v1));
                }
            }
        };

        // Uses the same difference scheme, but rotates each sample into the inertial frame with
        // BCF2BCI at that sample's own time. The resulting velocity therefore includes the body's
        // rotation.
        bodyToAsset = new BodyStateFunctionBase(ssbody.BCF2BCI().getSourceFrame(),
                this, ssbody.BCF2BCI().getTargetFrame(), "TrackModel", getTWindow()) //$NON-NLS-1$
        {
            @Override
            public BodyState getBodyState(double t, BodyState buf)
            {
                if ( t+1 < getTWindow().getStopTime() )
                {
                    VecXYZ v1 = getBCFPosition(t).MXV(ssbody.BCF2BCI().getMatrixXYZ(t));
                    VecXYZ v2 = getBCFPosition(t+1).MXV(ssbody.BCF2BCI().getMatrixXYZ(t+1));
                    return buf.setTo(v1, v2.subtract(v1));
                }
                else
                {
                    VecXYZ v1 = getBCFPosition(t-1).MXV(ssbody.BCF2BCI().getMatrixXYZ(t-1));
                    VecXYZ v2 = getBCFPosition(t).MXV(ssbody.BCF2BCI().getMatrixXYZ(t));
                    return buf.setTo(v2, v2.subtract(v1));
                }
            }
        };

        // Local frame built from the route's surface coordinate at each time.
        hcst = new HCSt(ssbody.getBody(),new VecUTPFunctionBase()
        {
            @Override
            public VecUTP getUTP(double t, VecUTP buffer)
            {
                return buffer.setTo(getCoord(t).coord);
            }
        });

        // Rotation from the local HCSt frame to the body-fixed frame at the route's coordinate for
        // time t.
        hcs2BodyFix = new MatrixXYZFunctionBase(HCSt.ID,ssbody.getBodyID())
        {
            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
            {
                return ssbody.getHCS2BCF(getCoord(t));
            }
        };
    }

    public TaskTSchedule<RouteMovement> getTrackSchedule()
    {
        return trackSchedule;
    }

    @Override
    public HCSt hcs()
    {
        return hcst;
    }

    @Override
    public MatrixXYZFunction hcs2BodyFix()
    {
        return hcs2BodyFix;
    }

    public AngleTimeProfile solarIncident()
    {
        return solarIncident;
    }

    /**
     * The profile is sampled every sensitiveInterval seconds across the route window. The value is
     * 0 when the position points straight at the Sun, because the sun-to-body vector is then
     * opposite it and the angle is π. It is π/2 when the position is perpendicular to that vector.
     */
    private AngleTimeProfile createIncidentProfile() throws SearchException
    {
        return new MaxAngleProfile(
                MaxProfile.create(
                        new TimeFunctionBase()
                        {
                            @Override
                            public double getValue(double x)
                            {
                                // supplement of the angle between the inertial position and the sun-to-body vector
                                return Math.PI-getBCFPosition(x).MXV(ssbody.BCF2BCI().getMatrixXYZ(x))
                                        .pitch(ssbody.SunToBody().position().getValue(x));
                            }
                        }
                        ,getTWindow()
                        ,sensitiveInterval
                        ,1));
    }

    /**
     * Returns the sub-windows of the route window where the incidence profile exceeds
     * minSolarIncident; searches propagate SearchException.
     */
    public TWindowList findAboveIncident(double minSolarIncident) throws SearchException
    {
        return solarIncident.findGreaterThanInterval(getTWindow(),minSolarIncident,1);
    }

    /**
     * One waypoint per segment start plus one for the final stop.
     */
    @Override
    public int getNumberOfWayPoint()
    {
        return trackSchedule.size()+1;
    }

    @Override
    public WayPoint getWayPoint(int i)
    {
        // With 3 segments, indices 0 to 2 give each segment's start waypoint and index 3 gives the
        // last segment's waypoint at its stop time.
        if (i < trackSchedule.size() )
        {
            return trackSchedule.get(i).getValue().getWayPoint(trackSchedule.getStartTime(i));
        }
        else
            return trackSchedule.last().getValue().getWayPoint(trackSchedule.last().getStopTime());
    }

    @Override
    public int getNumberOfSegment()
    {
        return trackSchedule.size();
    }


    @Override
    public  VecXYZ getSegmentMidPosition(int i)
    {
        // This is the midpoint of the straight chord between segment i's start and segment i+1's
        // start (the stop time for the last segment), so it lies below the surface.
        VecXYZ v0 = getBCFPosition(trackSchedule.getStartTime(i));
        VecXYZ v1 = getBCFPosition(i+1 < trackSchedule.size() ? trackSchedule.getStartTime(i+1)
                : trackSchedule.last().getStopTime());
        return v0.add(v1).scale(0.5);
    }

    @Override
    public double getSegmentMaxR(int i)
    {
        VecXYZ v0 = getBCFPosition(getT0(i));
        // Segment i+1's start, or the stop time for the last segment.
        VecXYZ v1 = getBCFPosition(i+1 < trackSchedule.size() ? getT0(i+1) : trackSchedule.last().getStopTime());
        v0.add(v1).scale(0.5);
        // The angle from pitch is scaled by the body radius into a surface distance, as maxR is in
        // init.
        return v0.pitch(v1)*ssbody.getBody().getBodyRadius();
    }


    private double getT0(int i)
    {
        return trackSchedule.getStartTime(i);
    }


    @Override
    public TWindow getSegmentWindow(int i)
    {
        return trackSchedule.getTWindow(i);
    }

    private MatrixXYZ getMatrixVal(double t)
    {
        return findNonNull(t).getHeading2BCF(t);
    }

    private VecXYZ getPositionVal(double t)
    {
        return findNonNull(t).getBCFPosition(t);
    }

    /**
     * Returns the last movement whenever no segment covers t; only init uses it, to fill the
     * endpoint caches.
     */
    private RouteMovement findNonNull(double t)
    {
        RouteMovement func = findFunc(t);
        if ( func == null )
            return trackSchedule.last().getValue();
        return func;
    }

    @Override
    public TWindow getTWindow()
    {
        return twindow;
    }

    /**
     * Collects each segment's window in schedule order into a new list; gaps between segments are
     * not represented.
     */
    @Override
    public TWindowList getSegmentWindows()
    {
        TWindowVector tws = new TWindowVector();
        for ( int i=0; i<  trackSchedule.size(); i++ )
        {
            tws.add(trackSchedule.getTWindow(i));
        }

        return tws;
    }

    /**
     * Wraps the i-th scheduled task in a new RouteSegmentTask on every call.
     */
    @Override
    public RouteSegment getRouteSegment(int i)
    {
        return new RouteSegmentTask(trackSchedule.get(i));
    }

    /**
     * Creates a new function object on every call, with this model as its source and the body
     * frame as its target.
     */
    @Override
    public MatrixXYZFunction heading()
    {
        return new MatrixXYZFunctionBase(this,ssbody.getBodyID())
        {
            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
            {
                return buf.setTo(getHeading(t));
            }
        };
    }

    @Override
    public VecXYZFunction bcfPosition()
    {
        return bodyFixPosition;
    }

    @Override
    public SurfacePointFunction coord()
    {
        return bodyFixCoord;
    }

    @Override
    public BodyStateFunction bcfState()
    {
        return bodyFixState;
    }

    @Override
    public BodyStateFunction bodyState()
    {
        return bodyToAsset;
    }

    /**
     * Null means no segment covers t; each public query below handles that case itself.
     */
    protected RouteMovement findFunc(double t)
    {
        return trackFunc.apply(t);
    }

    /**
     * For an uncovered t before the first start, it returns the first movement's waypoint at that
     * start. Any other uncovered t yields the last movement's waypoint at its stop.
     */
    public WayPoint getValue(double t)
    {
        RouteMovement func = findFunc(t);
        if ( func != null )
            return func.getWayPoint(t);
        if ( t < getT0(0) )
            return trackSchedule.get(0).getValue().getWayPoint(getT0(0));
        else
            return trackSchedule.last().getValue().getWayPoint(trackSchedule.last().getStopTime());
    }

    @Override
    public MatrixXYZ getHeading(double t)
    {
        RouteMovement func = findFunc(t);
        if ( func != null )
            return func.getHeading2BCF(t);

        if ( t < getT0(0) )
            return startingHeading;
        else
            return endingHeading;
    }

    @Override
    public VecXYZ getBCFPosition(double t)
    {
        RouteMovement func = findFunc(t);
        if ( func != null )
            return func.getBCFPosition(t);
        if ( t < getT0(0) )
            return startingPos;
        else
            return endingPos;
    }

    @Override
    public SurfacePoint getCoord(double t)
    {
        RouteMovement func = findFunc(t);
        if ( func != null )
            return func.getCoordinate(t);
        if ( t < getT0(0) )
            return startingCoord;
        else
            return endingCoord;
    }

    @Override
    public SSBody getSSBody()
    {
        return ssbody;
    }

    @Override
    public VecXYZ getMeanCenter()
    {
        return center;
    }

    @Override
    public double 	getAreaRadius()
    {
        return maxR;
    }

    @Override
    public double getBearing(double t)
    {
        RouteMovement func = findFunc(t);
        if ( func != null )
            return func.getBearing(t);
        if ( t < getT0(0) )
            return startingHeading.getX(new VecXYZ()).phi();
        else
            return endingHeading.getX(new VecXYZ()).phi();
    }

    @Override
    public double getSpeed(double t)
    {
        RouteMovement func = findFunc(t);
        if ( func != null )
            return func.getSpeed(t);
        return 0;
    }
}
