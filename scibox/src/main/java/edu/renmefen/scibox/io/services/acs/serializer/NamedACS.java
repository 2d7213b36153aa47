/*
 * Gives an existing spacecraft attitude a name so it can stand in where named attitudes are
 * expected. It takes its source frame from the wrapped attitude and forwards the
 * spacecraft-to-inertial rotation query to it.
 */
package edu.renmefen.scibox.io.services.acs.serializer;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.SCAttitudeBase;
import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class NamedACS extends SCAttitudeBase implements NamedID  
{ 
  private SCAttitude acs;
  /**
   * acs is used in the super call before the field is set, so it must not be null.
   */
  public NamedACS(String name, SCAttitude acs)
  { super(name, acs.getSourceFrame());
    this.acs = acs; 
  }
  
  @Override
  public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j)
  { return acs.getSC2J(et, sc2j); 
  }

}
