/*
 * Aims the spacecraft toward the center of the body it orbits. The created function takes the
 * spacecraft's body-relative position at time t, negates it and normalizes it.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVAimNadir implements SVAimSpec
{
  @Override
  public SVAim createFunc(SpaceTrajectory sv)
  {
    
    return new SVAimBase<SVAimNadir>(this, sv)
    { 
      // unit vector from the spacecraft toward the body center
      @Override
      public VecXYZ getXYZ(double t, VecXYZ v)
      { return sv.bodyState().position().getValue(t, v).negate().norm(); 
      }
    };
  }

}
