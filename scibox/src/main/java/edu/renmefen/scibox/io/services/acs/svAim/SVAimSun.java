/*
 * Aims at the Sun. The created function evaluates the trajectory's Sun-to-system position at time
 * t, normalizes it and negates it.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SVAimSun implements SVAimSpec   
{
  @Override
  public SVAim createFunc(SpaceTrajectory sv)
  {
    // Normalizing before negating gives the same unit vector as the reverse order, because a sign
    // change leaves the length unchanged.
    return new SVAimBase<SVAimSun>(this, sv)
    { 
      // unit vector pointing back toward the Sun
      @Override
      public VecXYZ getXYZ(double t, VecXYZ v)
      {  return sv.sunToSystem().position().getValue(t, v).norm().negate();
      }
    };
  } 
}
