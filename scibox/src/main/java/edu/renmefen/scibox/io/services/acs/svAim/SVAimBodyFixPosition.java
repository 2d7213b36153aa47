/*
 * Aims the spacecraft at a point fixed in the central body's rotating frame. At each time the
 * created function rotates the stored point into inertial coordinates, subtracts the spacecraft
 * position and normalizes the difference.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVAimBodyFixPosition implements SVAimSpec   
{
  public VecXYZ pos;
  
  public SVAimBodyFixPosition(VecXYZ pos)
  { this.pos = pos;
  }
  
  /**
   * Leaves pos null, so pos must be assigned before the created function is evaluated.
   */
  public SVAimBodyFixPosition()
  {
  }
  
  public VecXYZ getPosition()
  { return pos;
  }
  
  @Override
  public SVAim createFunc(SpaceTrajectory sv)
  {
    // getXYZ builds a new vector on each call and does not write into v. It reads pos on every
    // call, so later changes to the field show up.
    return new SVAimBase<SVAimBodyFixPosition>(this, sv)
    { 
      // unit vector from the spacecraft to the body-fixed point, in inertial coordinates
      @Override
      public VecXYZ getXYZ(double t, VecXYZ v)
      { return VecXYZ.createMXV(sv.BCF2BCI().getMatrixXYZ(t), pos).subtract(sv.bodyState().position().getValue(t)).norm(); 
      } 
    };
  }
}
