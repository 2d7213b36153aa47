/*
 * Ties a payload to its pointing geometry. It can test whether a linked position is inside the
 * field of view at a time, and give the angle off boresight or off the sun. It also supplies
 * payload frame rotations and surface-intercept distance and angles as time functions.
 */
package edu.renmefen.scibox.core.services.pointing;

import edu.renmefen.scibox.core.definition.models.links.PositionLink;
import edu.renmefen.scibox.core.definition.payload.Payload;
import edu.renmefen.si.core.services.function.timeFunction.AngleTimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;

public interface PayloadPointing{

  Payload payload();

  boolean isWithinFOV(PositionLink geometricLink, double et);
  
  double offBoresight( PositionLink link, double et);
  
  double getOffSun(double et);

  TimeFunction offSunAngle();
  
  MatrixXYZFunction payloadToI();
  MatrixXYZFunction payloadToBCF();
  
  TimeFunction surfaceInterceptDistance();
  AngleTimeFunction surfaceInterceptPhase();
  AngleTimeFunction surfaceInterceptEmission();
  AngleTimeFunction surfaceInterceptIncident();
  
}
