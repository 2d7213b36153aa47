/*
 * Aims along a fixed direction given in inertial coordinates. createFunc converts coord to
 * Cartesian once, and the created function returns that same vector at every time.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVAimEME extends SVAimDataUTPBase 
{
  public SVAimEME()
  {
  }
   
  public SVAimEME(VecUTP coord)
  {
    super(coord);
  } 
  
  @Override
  public SVAim createFunc(SpaceTrajectory sv)
  {
    // u is computed once here, so reassigning coord after createFunc does not change an existing
    // function.
    final VecXYZ u = coord.getXYZ(new VecXYZ());
    return new SVAimBase<SVAimEME>(this, sv)
    { 
      @Override
      public VecXYZ getXYZ(double t, VecXYZ v)
      { return v.setTo(u); 
      }
    };
  } 
}
