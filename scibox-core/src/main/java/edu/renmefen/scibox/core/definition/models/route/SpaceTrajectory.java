package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.BooleanFunction;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface SpaceTrajectory extends Route
{
  public MatrixXYZFunction LVLH();//Local Vertical and Local Horizontal local frame to bcf frame

  public TimeFunction centricLimbAngle();
  public double getCentricLimbAngle(double time);

  /**
   * below +x-axis of sv is 0 and above is positive 
   */
  public double getNadirLimbAngle(double time);
  
  public TimeFunction scUmbraAngle();
  public TimeFunction scPenumbraAngle();
  public BooleanFunction inUmbra();
  public BooleanFunction inPenumbra();
  
  /**
   * Both attitudes map the spacecraft frame to BCF and differ only in pointing.
   */
  public SCAttitude centricAttitude(); // from SC to BCF
  public SCAttitude nadirAttitude(); // from SC to BCF

  public VecXYZFunction nadirLOS();
  
  /**
   * SpaceOrbit treats a null return as no window found in the given interval.
   */
  public TWindow searchPenumbra(TWindow twindow) throws SearchException;
  public TWindow searchUmbra(TWindow twindow) throws SearchException;

  public VecXYZFunction groundTrackVelocity(); //VVLH base
  
  public VecXYZ getLOS(double time, VecUTP angle); //SC frame is na, but sv frame is scbasis
  public VecXYZ getSurfaceIntercept(double time, VecXYZ dir); //dir is in bcf coord
  public SurfacePoint getSurfaceInterceptCoordinate(double time, VecXYZ dir); //dir is in bcf coord

  /**
   * BCF vector from the observer's surface point to the spacecraft at observer.t. Its length is
   * the range.
   */
  public default VecXYZ svDirection(NavState observer)
  {
    VecXYZ navVector = getSSBody().getBCFPosition(observer.pos);
    VecXYZ navToSV = bcfPosition().getValue(observer.t).subtract(navVector);
    return navToSV; //not normalized
  }
  
  //from observer
  public default double svElevation(NavState nav)
  {
    // The result is pi/2 minus normal.pitch of the spacecraft direction. For example, a pitch of
    // pi/3 gives an elevation of pi/6.
    VecXYZ normal = nav.pos.coord().createXYZ();
    return Math.PI/2. - normal.pitch( svDirection(nav));
  }

}
