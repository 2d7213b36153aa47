/*
 * Gives a maximum EIRP, and getPowerLevel divides an EIRP by it, so 5 over 10 gives 0.5.
 */
package edu.renmefen.scibox.io.services.payloadModel.power;

import edu.renmefen.si.core.definition.PublicFields;

public interface PowerSpec extends PublicFields
{

  public double getMaxEIRP();

  public default double getPowerLevel(double eirp)
  {
    return eirp / getMaxEIRP();
  }

}
