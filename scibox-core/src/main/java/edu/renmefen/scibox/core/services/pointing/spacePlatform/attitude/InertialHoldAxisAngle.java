/*
 * Returns a spacecraft attitude that stays fixed in the inertial frame. The rotation matrix is
 * built once from the axis-angle in the constructor, and each getSC2J call copies it into the
 * caller's matrix whatever the time.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.attitude;

import edu.renmefen.scibox.core.definition.frames.PlatformID;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.SCAttitudeBase;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class InertialHoldAxisAngle extends SCAttitudeBase {

   MatrixXYZ hold;
   protected AxisAngle axisAngle;
   public InertialHoldAxisAngle(String name, PlatformID id, AxisAngle axisAngle) {
      super(name, id);
      this.axisAngle = axisAngle;
      hold = axisAngle.getMatrix(new MatrixXYZ());
   }

   /**
    * The time et is ignored, and the precomputed matrix is copied into sc2j.
    */
   @Override
   public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j) { return sc2j.setTo(hold); }
}
