package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePointFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.si.core.definition.LabeledID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface Route extends LabeledID, FrameID, EphemerisID
{
  String name();
  String label();
  SSBody getSSBody();
  //we will set the frame based on the body
  default MatrixXYZFunction BCF2BCI()
  {
    // The frame always follows getSSBody(), so a route cannot carry a different BCF-to-BCI matrix
    // than its body.
    return getSSBody().BCF2BCI();
  }
  
  /**
   * @return start time					end time
   */
  public TWindow getTWindow();
  /**
   * bodyState is a frame transformation of BCI frame into BCF of the body system (code, ephemeris).
   * Not geometrical vector function
   */
  public BodyStateFunction bodyState();
  
  public VecXYZFunction bcfPosition();
  public SurfacePointFunction coordinate();
  public VecXYZFunction localTimePosition(); //Longitude is localTime position in hours with noon 0
  public TimeFunction solarSepAngle();
  
  public BodyStateFunction sunToSystem();
  
  public VecXYZ getRelativeBCIPosition(double time, Route toThisRoute);
  /**
   * Each call delegates to getRelativeBCIPosition and returns its result. The buffer passed to
   * getXYZ is not written, so callers must use the returned vector. The frame ID comes from
   * bodyState() when this method runs.
   */
  public default VecXYZFunction createRelativeBCIPosition(final Route toThisRoute)
  {
    return new VecXYZFunctionBase(bodyState().getFrameID())
    {
      @Override
      public VecXYZ getXYZ(double t, VecXYZ buf)
      {
        return Route.this.getRelativeBCIPosition(t, toThisRoute);
      }
    };
  }

  /**
   * Start and stop are read from getTWindow() on every call, so they follow any change to the
   * window.
   */
  public default double getStartTime()
  {
    return getTWindow().getStartTime();
  }
  
  public default double getStopTime()
  {
    return getTWindow().getStopTime();
  }
}
