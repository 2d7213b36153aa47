/*
 * Describes a terrestrial emitter by frequency range and by an EIRP that depends on time and
 * direction. getPowerLevel divides an EIRP by maxEIRP, so 50 of 100 gives 0.5.
 */
package edu.renmefen.scibox.core.services.payload;

import edu.renmefen.scibox.core.definition.payload.TerrestrialPayload;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface TerrestrialEmitter extends TerrestrialPayload {

  public Range2D getFrequencyRange();

  public double getEIRP(double t, VecXYZ direction);

  public double maxEIRP();

  default public double getPowerLevel(double eirp) {
    return eirp/maxEIRP();
  }

}
