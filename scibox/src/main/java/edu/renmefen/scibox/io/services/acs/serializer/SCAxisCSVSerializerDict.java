/*
 * Declares a CSV serializer dictionary for SCAxis values; it only passes its name to the generic
 * dictionary base.
 */
package edu.renmefen.scibox.io.services.acs.serializer;

import edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl.SCAxis;
import edu.renmefen.si.io.services.csv.CSVSerializerDict;

public class SCAxisCSVSerializerDict extends CSVSerializerDict<SCAxis>
{

  public SCAxisCSVSerializerDict(String name)
  { super(name);
  }

}
