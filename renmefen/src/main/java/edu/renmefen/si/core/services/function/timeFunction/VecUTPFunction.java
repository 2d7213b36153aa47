/*
 * Declares a VecUTP-valued function of time whose phi, theta and tilt angles are also exposed as
 * separate scalar angle functions.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.function.ParametricFunctionT;
import edu.renmefen.si.core.services.geometry.VecUTP;

public interface VecUTPFunction extends ParametricFunctionT<VecUTP>
{
  VecUTP getUTP(double time);
  VecUTP getUTP(double time,VecUTP buf);

  AngleTimeFunction phi();
  AngleTimeFunction theta();
  AngleTimeFunction tilt();


}
