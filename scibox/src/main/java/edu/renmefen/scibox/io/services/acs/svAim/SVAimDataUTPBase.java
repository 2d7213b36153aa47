/*
 * Shared storage for aim specs whose direction is given as a VecUTP coordinate. Subclasses turn
 * coord into a Cartesian vector when they create their function.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.si.core.services.geometry.VecUTP;

public abstract class SVAimDataUTPBase implements SVAimSpec
{
  public VecUTP coord = new VecUTP(); 
  public SVAimDataUTPBase(VecUTP coord)
  { this.coord = coord; 
  }
 
  /**
   * Keeps the default VecUTP created by the field initializer.
   */
  public SVAimDataUTPBase()
  { 
  }
 
}
