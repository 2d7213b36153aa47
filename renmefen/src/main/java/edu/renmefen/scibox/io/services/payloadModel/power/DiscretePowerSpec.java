/*
 * Describes a transmitter as an ordered list of labelled EIRP states, where the first entry is
 * read as off and the last as the maximum. States come from the three-state constructor, from
 * label/value pairs passed to create, or from direct edits of powerStates.
 */
package edu.renmefen.scibox.io.services.payloadModel.power;

import edu.renmefen.si.core.services.collection.ListUtil;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.annotation.VarType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiscretePowerSpec implements PowerSpec {

    @VarTitle("Power State")
    @VarType(type = LabeledPower.class)
    public List<LabeledPower> powerStates = new ArrayList<>();

    public DiscretePowerSpec() {

    }

    public DiscretePowerSpec(double maxEIRPdB) {
        powerStates.add(new LabeledPower("Off", 0.0));
        // The middle state is a tenth of the maximum, so 30 gives Off 0, Med 3 and On 30.
        powerStates.add(new LabeledPower("Med", maxEIRPdB/10));
        powerStates.add(new LabeledPower("On", maxEIRPdB));
    }

    @Override
    public double getMaxEIRP() {
        return ListUtil.last(powerStates).eirp;
    }

    public String getMaxLabel() {
        return ListUtil.last(powerStates).label;
    }

    public String getOffLabel() {
        return powerStates.get(0).label;
    }

    public static DiscretePowerSpec create(Object...vals) {
        DiscretePowerSpec spec = new DiscretePowerSpec();
        for (int i = 0; i< vals.length; i+=2) {
            // Arguments alternate a label and a boxed Double, e.g. create("Off", 0.0, "On", 20.0);
            // an odd count or a wrong type throws.
            spec.powerStates.add(new LabeledPower((String) vals[i], (Double) vals[i+1]));
        }
        return spec;
    }

    public StringKeyDictionary<Double> createLookup() {
        StringKeyDictionary<Double> dict = new StringKeyDictionary<>();
        for (LabeledPower power: powerStates) {
            // A label of off, in any letter case, maps to 0.0 whatever EIRP is stored for it.
            if (power.label.toLowerCase(Locale.US).equals("off")) {
                dict.put(power.label, 0.0);
            } else {
                dict.put(power.label, power.eirp);
            }

        }
        return dict;
    }

    public String getLabels() {
        // An empty list throws here; otherwise the labels are joined with commas, e.g. "Off, Med,
        // On".
        String s = powerStates.get(0).label;
        for (int i = 1; i< powerStates.size(); i++) {
            s = s+", "+powerStates.get(i).label;
        }
        return s;
    }

}
