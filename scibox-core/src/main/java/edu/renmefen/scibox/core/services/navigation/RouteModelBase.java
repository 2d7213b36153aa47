/*
 * Builds a time-indexed route model over a schedule of route movements: each query time is looked
 * up through the schedule's state function, and the movement active then answers for position,
 * heading, coordinate, bearing and speed. Times outside the schedule fall back to values taken at
 * the first start time or the last stop time, so queries before or after the route return endpoint
 * values instead of failing. init must run before any query, because it fills the schedule,
 * window, endpoint caches, bounding center and radius, solar incidence profile and the function
 * objects that wrap getBCFPosition and getCoord for callers.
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
import edu.renmefen.si.core.services.schedule.task.TaskT;
import edu.renmefen.si.core.services.schedule.task.TaskTSchedule;

import java.util.function.DoubleFunction;

/**
 * RouteModelBase is a route model of a set of <code>RouteMovement</code>'s. The
 * route model is represented as a <code>BodyState</code>, and can return the
 * <code>WayPoint</code> at a time.
 *
 */
public class RouteModelBase extends StringID implements RouteModel {
  /**
   * Spans from the first segment's start time to the last segment's stop time; the fallback
   * branches and the differencing state functions read it.
   */
  private TWindow twindow;
  /**
   * Endpoint caches filled once in init and returned by getHeading, getBCFPosition and getCoord
   * for times before the first start (starting values) or after the route (ending values).
   */
  private MatrixXYZ startingHeading;
  private MatrixXYZ endingHeading;
  private VecXYZ startingPos;
  private VecXYZ endingPos;
  /**
   * Midpoint of the per-axis ranges of the body-fixed positions at each segment start time.
   */
  private VecXYZ center;
  /**
   * Largest pitch between center and any segment start position, multiplied by the body radius.
   */
  private double maxR;
  private AngleTimeProfile solarIncident;
  private SSBody ssbody;
  private HCSt hcst;
  private VecXYZFunctionBase bodyFixPosition;
  private BodyStateFunctionBase bodyToAsset;
  private BodyStateFunctionBase bodyFixState;
  /**
   * Sampling step handed to MaxProfile.create when the incidence profile is built; init sets it to
   * 1200.
   */
  private double sensitiveInterval;
  private SurfacePoint startingCoord;
  private SurfacePoint endingCoord;
  private SurfacePointFunctionBase bodyFixCoord;
  private MatrixXYZFunctionBase hcs2BodyFix;
  private TaskTSchedule<RouteMovement> trackSchedule;
  /**
   * Maps a time to the movement active then, or to null outside every segment; findFunc reads it.
   */
  protected DoubleFunction<RouteMovement> trackFunc;

  /**
   * Runs init at once, so the model is ready for queries on return; a BuildException from init
   * propagates to the caller.
   */
  public RouteModelBase(String name, SSBody ssbody, RouteMovementSchedule route) throws BuildException {
    super(name);
    this.ssbody = ssbody;

    init(route);
  }

  /**
   * Leaves every derived field unset; a subclass using this constructor has to call init before
   * any query, since the getters read fields only init assigns.
   */
  protected RouteModelBase(String name, SSBody ssbody) {
    super(name);
    this.ssbody = ssbody;
  }

  protected void init(TaskTSchedule<RouteMovement> track) throws BuildException {
    // Must be set before createIncidentProfile runs further down, which reads it.
    sensitiveInterval = 1200;

    trackSchedule = track;
    // Built first because getMatrixVal, getPositionVal and getBCFPosition below all look up
    // movements through findFunc.
    trackFunc = track.createStateFunction(null);

    // Needs a non-empty schedule: get(0) and last() define the model window.
    twindow = new TWindow(track.get(0).getStartTime(), track.last().getStopTime());

    // Endpoint values go through findNonNull, so if findFunc returns null at either bound the last
    // movement supplies the value.
    startingHeading = getMatrixVal(twindow.getStartTime());
    startingPos = getPositionVal(twindow.getStartTime());
    endingHeading = getMatrixVal(twindow.getStopTime());
    endingPos = getPositionVal(twindow.getStopTime());
    startingCoord = findNonNull(twindow.getStartTime()).getCoordinate(twindow.getStartTime());
    endingCoord = findNonNull(twindow.getStopTime()).getCoordinate(twindow.getStopTime());

    // Each range starts inverted, minimum at positive infinity and maximum at negative infinity,
    // so the first sample sets both ends.
    Range2D xRange = new Range2D(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);
    Range2D yRange = new Range2D(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);
    Range2D zRange = new Range2D(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);
    // Samples one position per segment, at its start time; the final stop position is not part of
    // the sample.
    for (int i=0; i<track.size(); i++) {
      VecXYZ v = getBCFPosition(track.getStartTime(i));
      xRange.extendsRange(v.x);
      yRange.extendsRange(v.y);
      zRange.extendsRange(v.z);
    }
    center = new VecXYZ(xRange.getMiddle(), yRange.getMiddle(), zRange.getMiddle());
    maxR = 0;
    // A second pass is needed because center is only known after the first pass has seen every
    // start position.
    for (int i=0; i<track.size(); i++) {
      VecXYZ v = getBCFPosition(track.getStartTime(i));
      maxR = Math.max(maxR, v.pitch(center) * ssbody.getBody().getBodyRadius());
    }

    // Wraps the search failure so init reports only BuildException.
    try {
      solarIncident = createIncidentProfile();
    }
    catch (SearchException er) {
      throw new BuildException("Error build track model", er);
    }

    // The function objects below are anonymous views over this model; each evaluation calls
    // getBCFPosition or getCoord at the requested time.
    bodyFixPosition = new VecXYZFunctionBase(ssbody.getBodyID()) {
      public VecXYZ getXYZ(double t, VecXYZ buf) {
        return buf.setTo(getBCFPosition(t));
      }
    };

    bodyFixCoord = new SurfacePointFunctionBase() {
      @Override
      public SurfacePoint getValue(double t, SurfacePoint buf) {
        return buf.setTo(getCoord(t));
      }
    };

    bodyFixState = new BodyStateFunctionBase(ssbody.getBodyID(),
                                             RouteModelBase.this,
                                             ssbody.getBodyID(),
                                             "TrackModel",
                                             getTWindow()) {
      @Override
      public BodyState getBodyState(double t, BodyState buf) {
        // Velocity is a forward difference over one time unit, v(t+1) - v(t); within one unit of
        // the stop time it switches to the backward difference v(t) - v(t-1) so the second sample
        // never passes the window end. Example: stop 100 and t 99.5 give 100.5 < 100 false, so
        // positions at 98.5 and 99.5 are used.
        if (t+1 < getTWindow().getStopTime()) {
          VecXYZ v1 = getBCFPosition(t);
          VecXYZ v2 = getBCFPosition(t+1);
          return buf.setTo(v1, v2.subtract(v1));
        }
        else {
          VecXYZ v1 = getBCFPosition(t-1);
          VecXYZ v2 = getBCFPosition(t);
          return buf.setTo(v2, VecXYZ.createSubtract(v2, v1));
        }
      }
    };

    // Same differencing as bodyFixState, but each position is first multiplied by the BCF2BCI
    // matrix at its own sample time, so the two samples are transformed with different matrices.
    bodyToAsset = new BodyStateFunctionBase(ssbody.BCF2BCI().getSourceFrame(),
                                            RouteModelBase.this,
                                            ssbody.BCF2BCI().getTargetFrame(),
                                            "TrackModel",
                                            getTWindow()) {
      @Override
      public BodyState getBodyState(double t, BodyState buf) {
        if (t+1 < getTWindow().getStopTime()) {
          VecXYZ v1 = getBCFPosition(t).MXV(ssbody.BCF2BCI().getMatrixXYZ(t));
          VecXYZ v2 = getBCFPosition(t+1).MXV(ssbody.BCF2BCI().getMatrixXYZ(t+1));
          return buf.setTo(v1, v2.subtract(v1));
        }
        else {
          VecXYZ v1 = getBCFPosition(t-1).MXV(ssbody.BCF2BCI().getMatrixXYZ(t-1));
          VecXYZ v2 = getBCFPosition(t).MXV(ssbody.BCF2BCI().getMatrixXYZ(t));
          return buf.setTo(v2, VecXYZ.createSubtract(v2, v1));
        }
      }
    };

    // Local frame built from the body and the route coordinate over time; hcs2BodyFix below pairs
    // it with getHCS2BCF at the same coordinate.
    hcst = new HCSt(ssbody.getBody(), new VecUTPFunctionBase() {
      public VecUTP getUTP(double t, VecUTP buffer) {
        return buffer.setTo(getCoord(t).coord);
      }
    });

    hcs2BodyFix = new MatrixXYZFunctionBase(HCSt.ID, ssbody.getBodyID()) {
      @Override
      public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) {
        return ssbody.getHCS2BCF(getCoord(t));
      }
    };
  }

  public TaskTSchedule<RouteMovement> getTrackSchedule() {
    return trackSchedule;
  }

  @Override
  public HCSt hcs() {
    return hcst;
  }

  @Override
  public MatrixXYZFunction hcs2BodyFix() {
    return hcs2BodyFix;
  }

  public AngleTimeProfile solarIncident() {
    return solarIncident;
  }

  /**
   * Incidence at time x is pi minus the pitch between the transformed route position and the
   * SunToBody position at x; MaxProfile.create samples it over the model window every
   * sensitiveInterval and the result is wrapped as an angle profile.
   */
  private AngleTimeProfile createIncidentProfile() throws SearchException {
    return new MaxAngleProfile(MaxProfile.create(new TimeFunctionBase() {
      @Override
      public double getValue(double x) {
        return Math.PI - getBCFPosition(x).MXV(ssbody.BCF2BCI().getMatrixXYZ(x)).pitch( ssbody.SunToBody().position().getValue(x));
      }
    }, getTWindow(), sensitiveInterval, 1.0));
  }

  public TWindowList findAboveIncident(double minSolarIncident) throws SearchException {
    // Searches the whole model window, so solarIncident must already be built by init.
    return solarIncident.findGreaterThanInterval(getTWindow(), minSolarIncident, 1.0);
  }

  @Override
  public int getNumberOfWayPoint() {
    // One more way point than segments: one per segment start plus the final stop.
    return trackSchedule.size()+1;
  }

  @Override
  public WayPoint getWayPoint(int i) {
    // Index size() or above maps to the last segment's stop time. Example: 3 segments give way
    // points at starts 0, 1, 2, and index 3 returns the stop of segment 2.
    if (i<trackSchedule.size())
      return trackSchedule.get(i).getValue().getWayPoint(trackSchedule.getStartTime(i));
    else
      return trackSchedule.last().getValue().getWayPoint(trackSchedule.last().getStopTime());
  }

  @Override
  public int getNumberOfSegment() {
    return trackSchedule.size();
  }

  @Override
  public VecXYZ getSegmentMidPosition(int i) {
    // Average of the two endpoint vectors, not projected back onto the body's shape.
    VecXYZ v0 = getBCFPosition(trackSchedule.getStartTime(i));
    VecXYZ v1 = getBCFPosition(trackSchedule.get(i).getStopTime());
    return v0.add(v1).scale(0.5);
  }

  @Override
  public double getSegmentMaxR(int i) {
    // Result is the pitch between the segment's start and stop positions scaled by the body
    // radius.
    VecXYZ v0 = getBCFPosition(getT0(i));
    VecXYZ v1 = getBCFPosition(trackSchedule.get(i).getStopTime());
    v0.add(v1).scale(0.5);
    return v0.pitch(v1)*ssbody.getBody().getBodyRadius();
  }

  private double getT0(int i) {
    return trackSchedule.getStartTime(i);
  }

  @Override
  public TWindow getSegmentWindow(int i) {
    return trackSchedule.getTWindow(i);
  }

  private MatrixXYZ getMatrixVal(double t){
    return findNonNull(t).getHeading2BCF(t);
  }

  private VecXYZ getPositionVal(double t) {
    return findNonNull(t).getBCFPosition(t);
  }

  private RouteMovement findNonNull(double t) {
    // Falls back to the last movement, not the first, whenever findFunc returns null, whichever
    // side of the route t lies on.
    RouteMovement func = findFunc(t);
    if (func==null)
      return trackSchedule.last().getValue();
    else
      return func;
  }

  @Override
  public TWindow getTWindow() {
    return twindow;
  }

  @Override
  public TWindowList getSegmentWindows() {
    // Builds a new list on each call, one window per segment in schedule order.
    TWindowVector tws = new TWindowVector();
    for (int i=0; i<trackSchedule.size(); i++)
      tws.add(trackSchedule.getTWindow(i));
    return tws;
  }

  @Override
  public RouteSegment getRouteSegment(int i) {
    // Wraps the schedule entry in a new RouteSegmentTask on each call.
    return new RouteSegmentTask(trackSchedule.get(i));
  }

  @Override
  public MatrixXYZFunction heading() {
    // Builds a new function object on each call; it delegates to getHeading and sets buf to the
    // result.
    return new MatrixXYZFunctionBase(this, ssbody.getBodyID()) {
      @Override
      public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) {
        return buf.setTo(getHeading(t));
      }
    };
  }

  @Override
  public VecXYZFunction bcfPosition() {
    return bodyFixPosition;
  }

  @Override
  public SurfacePointFunction coord() {
    return bodyFixCoord;
  }

  @Override
  public BodyStateFunction bcfState() {
    return bodyFixState;
  }

  @Override
  public BodyStateFunction bodyState() {
    return bodyToAsset;
  }

  protected RouteMovement findFunc(double t) {
    // Null when t lies in no segment; each query method below handles that case.
    return trackFunc.apply(t);
  }

  public WayPoint getValue(double t) {
    // Before the route this returns the first way point and after it the final one; the way point
    // carries the endpoint time, not t.
    RouteMovement func = findFunc(t);
    if (func != null)
      return func.getWayPoint(t);
    else if (t < getT0(0))
      return trackSchedule.get(0).getValue().getWayPoint(getT0(0));
    else
      return trackSchedule.last().getValue().getWayPoint(trackSchedule.last().getStopTime());
  }

  @Override
  public MatrixXYZ getHeading(double t) {
    // Outside the route returns the same cached matrix object every time.
    RouteMovement func = findFunc(t);
    if (func != null)
      return func.getHeading2BCF(t);
    else if (t < getT0(0))
      return startingHeading;
    else
      return endingHeading;
  }

  @Override
  public VecXYZ getBCFPosition(double t) {
    // Outside the route the position is held at the start or end position.
    RouteMovement func = findFunc(t);
    if (func != null)
      return func.getBCFPosition(t);
    else if (t < getT0(0))
      return VecXYZ.create(startingPos);
    else
      return VecXYZ.create(endingPos);
  }

  @Override
  public SurfacePoint getCoord(double t) {
    RouteMovement func = findFunc(t);
    if (func != null)
      return func.getCoordinate(t);
    else if (t < getT0(0))
      return startingCoord;
    else
      return endingCoord;
  }

  @Override
  public SSBody getSSBody() {
    return ssbody;
  }

  @Override
  public VecXYZ getMeanCenter() {
    return center;
  }

  @Override
  public double getAreaRadius() {
    return maxR;
  }

  @Override
  public double getBearing(double t) {
    // Outside the route the bearing is the phi angle of the cached heading's X axis.
    RouteMovement func = findFunc(t);
    if (func != null)
      return func.getBearing(t);
    else if (t < getT0(0))
      return startingHeading.getX(new VecXYZ()).phi();
    else
      return endingHeading.getX(new VecXYZ()).phi();
  }

  @Override
  public double getSpeed(double t) {
    // Zero outside the route, where the position is held at an endpoint.
    RouteMovement func = findFunc(t);
    if (func != null)
      return func.getSpeed(t);
    else
      return 0;
  }
}
