/*
 * Describes a space electro-optical payload with a field of view and an IFOV.
 * createPixelResolution wraps a distance function so each evaluation multiplies the current IFOV
 * by the distance at that time; for example, 1e-5 times 500000 gives 5.
 */
package edu.renmefen.scibox.core.services.payload;

import edu.renmefen.scibox.core.definition.payload.SpacePayload;
import edu.renmefen.scibox.core.services.fov.FieldOfView;
import edu.renmefen.scibox.core.services.payloadModel.EOModel;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;

public interface SpaceEO extends SpacePayload
{
  FieldOfView getFOV();
  
  double getIFOV();

  default TimeFunction createPixelResolution(TimeFunction distance) {
    return new TimeFunctionBase() {
      @Override
      public double getValue(double t) {
        return SpaceEO.this.getIFOV() * distance.getValue(t);
      }
    };
  }

  @Override
  EOModel payloadModel();
}
