/*
 * Aims along a direction fixed in the LVLH frame. coord is converted to Cartesian once, and each
 * call rotates it into inertial coordinates with the trajectory's LVLH matrix at time t.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVAimLVLH extends SVAimDataUTPBase 
{
  public SVAimLVLH()
  {
  }
  
  public SVAimLVLH(VecUTP coord)
  {
    super(coord);
  }
  
  @Override
  public SVAim createFunc(SpaceTrajectory sv)
  {
    // u is converted once, so reassigning coord later does not affect this function. Only the
    // matrix is re-evaluated for each time.
    final VecXYZ u = coord.getXYZ(new VecXYZ());
    return new SVAimBase<SVAimLVLH>(this, sv)
    { 
      // rotate the LVLH direction with the LVLH matrix, which maps LVLH to inertial
      @Override
      public VecXYZ getXYZ(double t, VecXYZ v)
      {  
        return v.setToMXV(sv.LVLH().getMatrixXYZ(t), u);  
      }
    };
  } 
}
