package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;

/**
 * A terrestrial route flown above the body. It adds limb angles, ground-track velocity and the
 * VVLH-to-BCF matrix.
 */
public interface FlightPath extends TerrestrialRoute
{
  public TimeFunction nadirLimbAngle();
  public TimeFunction centricLimbAngle();
  public VecXYZFunction groundTrackVelocity(); //VVLH base
  public MatrixXYZFunction vvlh(); //from vehicle local level frame to bcf frame which is equivalent to J2000
  
  public double getCentricLimbAngle(double time);
  /**
   * below +x-axis of sv is 0 and above is positive 
   */
  public double getNadirLimbAngle(double time);
}
