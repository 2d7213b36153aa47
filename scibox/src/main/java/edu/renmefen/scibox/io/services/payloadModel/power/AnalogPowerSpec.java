/*
 * Power spec with one continuous EIRP ceiling in dBW. getMaxEIRP returns the public field, which
 * holds 10.0 unless the constructor argument or a later assignment replaces it.
 */
package edu.renmefen.scibox.io.services.payloadModel.power;

import edu.renmefen.si.io.services.annotation.VarFormat;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;

public class AnalogPowerSpec implements PowerSpec
{
  @VarTitle("EIRP (dbW)")
  @VarUnit(Unit.dBW)
  @VarFormat("%8.2f")
  public double maxEIRP = 10.0;

  public AnalogPowerSpec()
  {}

  public AnalogPowerSpec(double maxEIRP)
  {
    this.maxEIRP = maxEIRP;
  }

  @Override
  public double getMaxEIRP()
  {
    return maxEIRP;
  }

}
