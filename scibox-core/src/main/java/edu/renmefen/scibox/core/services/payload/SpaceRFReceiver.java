/*
 * Describes a space RF receiver by its receiver bands and by a gain that depends on time and
 * direction.
 */
package edu.renmefen.scibox.core.services.payload;

import edu.renmefen.scibox.core.definition.payload.SpacePayload;
import edu.renmefen.scibox.core.services.payloadModel.RFReceiverBand;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface SpaceRFReceiver extends SpacePayload {

  public RFReceiverBand[] getReceiverBands();

  public double getReceiverGain(double t, VecXYZ direction);

}
