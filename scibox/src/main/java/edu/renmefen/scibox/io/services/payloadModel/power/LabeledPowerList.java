/*
 * Public list of LabeledPower entries that passes the element class to PublicList.
 */
package edu.renmefen.scibox.io.services.payloadModel.power;

import edu.renmefen.si.io.services.pubField.PublicList;

public class LabeledPowerList extends PublicList<LabeledPower>
{

  public LabeledPowerList()
  {
    super(LabeledPower.class);
  }

}
