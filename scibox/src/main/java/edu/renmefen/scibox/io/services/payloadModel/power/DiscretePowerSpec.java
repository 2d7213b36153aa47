/*
 * Describes transmit power as an ordered list of labelled EIRP states, where the first entry is
 * read as the off state and the last as the maximum. The list is filled by the three-state
 * constructor, by create, or directly through the public field. The other methods read from that
 * list: the getters use its ends, createLookup maps labels to values, and getLabels joins the
 * labels.
 */
package edu.renmefen.scibox.io.services.payloadModel.power;

import edu.renmefen.si.core.services.collection.ListUtil;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.annotation.VarType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiscretePowerSpec implements PowerSpec
{

  @VarTitle("Power State")
  @VarType(type = LabeledPower.class)
  public List<LabeledPower> powerStates = new ArrayList<LabeledPower>();

  public DiscretePowerSpec()
  {}

  /**
   * Med is a tenth of the given number, so maxEIRPdB 20 gives the states Off 0, Med 2.0 and On 20.
   */
  public DiscretePowerSpec(double maxEIRPdB)
  {
    powerStates.add(new LabeledPower("Off", 0));
    powerStates.add(new LabeledPower("Med", maxEIRPdB / 10.0));
    powerStates.add(new LabeledPower("On", maxEIRPdB));
  }

  @Override
  public double getMaxEIRP()
  {
    return ListUtil.last(powerStates).eirp;
  }

  public String getMaxLabel()
  {
    return ListUtil.last(powerStates).label;
  }

  public String getOffLabel()
  {
    return powerStates.get(0).label;
  }

  /**
   * Arguments alternate label and EIRP, as in create("Off", 0.0, "On", 12.0). Each value must be a
   * boxed Double, and an odd count throws when the missing value is read.
   */
  public static DiscretePowerSpec create(Object... vals)
  {

    DiscretePowerSpec spec = new DiscretePowerSpec();
    for (int i = 0; i < vals.length; i += 2) {
      spec.powerStates.add(new LabeledPower((String)vals[i], (double)vals[i + 1]));
    }
    return spec;
  }

  public StringKeyDictionary<Double> createLookup()
  {

    StringKeyDictionary<Double> dict = new StringKeyDictionary<Double>();
    for (LabeledPower power : powerStates) {
      // A label spelled off in any letter case maps to 0.0 whatever EIRP it stores.
      if (power.label.toLowerCase(Locale.US).equals("off")) {
        dict.put(power.label, 0.0);
      } else {
        dict.put(power.label, power.eirp);
      }
    }
    return dict;
  }

  public String getLabels()
  {
    // Needs at least one state, because an empty list throws here.
    String s = powerStates.get(0).label;
    for (int i = 1; i < powerStates.size(); ++i) {
      s += ", " + powerStates.get(i).label;
    }
    return s;
  }

}
