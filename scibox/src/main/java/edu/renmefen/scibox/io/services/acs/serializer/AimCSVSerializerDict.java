/*
 * Declares a CSV serializer dictionary for Aim values; it only passes its name to the generic
 * dictionary base.
 */
package edu.renmefen.scibox.io.services.acs.serializer;

import edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl.Aim;
import edu.renmefen.si.io.services.csv.CSVSerializerDict;

public class AimCSVSerializerDict extends CSVSerializerDict<Aim>
{
  public AimCSVSerializerDict(String name)
  { super(name);
  }

}
