package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.si.core.services.function.timeFunction.AngleTimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.geometry.VecXYZ;

// Heliocentric Coordination System
public interface Terrestrial extends Route
{
  /**
   * acos(r/(r+h)) with r the body radius. For example, h = r gives pi/3. A height below zero makes
   * the ratio exceed 1 and returns NaN.
   */
  public default double limbAngle(double height)
  {
    double r = getSSBody().getBodyRadius();
    return Math.acos(r/(r+height));
  }
  
  /**
   * asin(r/(r+h)) is the complement of limbAngle, so h = r gives pi/6. A negative height returns
   * NaN.
   */
  public default double nadirLimbAngle(double height)
  {
    double r = getSSBody().getBodyRadius();
    return Math.asin(r/(r+height));
  }
  
  /**
   * sqrt((2r+h)h). h = 0 gives 0, and any height between -2r and 0 returns NaN.
   */
  public default double horizonRange(double height)
  {
    double r = getSSBody().getBodyRadius();
    return Math.sqrt((2*r + height)*height);
  }
  
  public MatrixXYZFunction HCS();
  //since StaticCoord is BCF, there is no way to change dynamic matrix in the function.
  
  public VecXYZFunction solarDirection(); //to the sun in BCF
  
  public AngleTimeFunction solarIncident();
  public AngleTimeFunction createAngularDistance(VecXYZFunction rSurfExact_lib);
  public AngleTimeFunction createAngularDistance(VecXYZ rSurfExact_lib);
  public VecXYZFunction createObserverDirection(VecXYZFunction surfPosition);
  
  public VecXYZFunction localTimePosition(); //Longitude is localTime position in hours with noon 0
  
  public VecXYZ getHCSPosition(double time, Route routeExceptGlobalCoord);
}
