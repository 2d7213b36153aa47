/*
 * One named power state: a label and its EIRP in dBW. It has public fields and a no-argument
 * constructor, so it can be filled field by field, as the DiscretePowerSpec lists are.
 */
package edu.renmefen.scibox.io.services.payloadModel.power;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.annotation.VarFormat;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;

public class LabeledPower implements PublicFields
{
  @VarTitle("EIRP (dbW)")
  @VarUnit(Unit.dBW)
  @VarFormat("%8.2f")
  public double eirp;

  @VarTitle("State")
  public String label;

  public LabeledPower()
  {}

  public LabeledPower(String label, double eirp)
  {
    this.label = label;
    this.eirp = eirp;
  }

}
