/*
 * A time-dependent axis-angle, readable whole at time t or as separate axis and angle functions.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.AxisAngle;

public interface AxisAngleFunction
{

   public AxisAngle getAxisAngle(double t, AxisAngle buffer);


   public AxisAngle getAxisAngle(double t);


   public VecXYZFunction createAxisFunction();


   public TimeFunction createAngleFunction();
   
   
}
