/*
 * Base for CSV serializers of one Aim subtype T; the alias and class go to the generic CSV reader
 * and writer base.
 */
package edu.renmefen.scibox.io.services.acs.serializer;

import edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl.Aim;
import edu.renmefen.si.io.services.csv.CSVIoBase;
import edu.renmefen.si.io.services.csv.CSVLine;

public abstract class AimSerializerBase<T extends Aim> extends CSVIoBase<T>
{
  public AimSerializerBase(String alias, Class<T> cl)
  {
    super(alias, cl); 
  }
 
  /**
   * Lets a caller that holds only the general Aim type write it through a serializer for T: cast
   * turns it into T, then the base append writes it and returns the line.
   */
  public CSVLine appendAim(Aim aim, CSVLine csv)
  { 
    return this.append(this.cast(aim), csv); 
  }
  
}
