/*
 * Declares a Cartesian vector function of time tagged with a FrameID. It exposes its components,
 * magnitude, angular rate and spherical angles as scalar time functions. Factories derive new
 * vector functions through a frame transform, addition, subtraction, negation, scaling and
 * normalization.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.function.ParametricFunctionT;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface VecXYZFunction extends ParametricFunctionT<VecXYZ>
{
  VecXYZ getXYZ(double time);
  VecXYZ getXYZ(double time, VecXYZ buf);

  TimeFunction x();
  TimeFunction y();
  TimeFunction z();

  TimeFunction r();
  TimeFunction angularRate();

  AngleTimeFunction phi();
  AngleTimeFunction theta();
  AngleTimeFunction tilt();

  VecUTPFunction utp();

  AngleTimeFunction ceateAngleSep(VecXYZFunction off);

  /**
   * Takes both the transform matrix and the FrameID that the resulting function reports.
   */
  VecXYZFunction createTransformed(MatrixXYZ newFrame, FrameID frame);

  VecXYZFunction createSubTract(VecXYZFunction other);

  VecXYZFunction createAdd(VecXYZFunction other);

  VecXYZFunction createNegate();

  VecXYZFunction createScale(double scale);

  FrameID getFrame();

  VecXYZFunction createNorm();

}
