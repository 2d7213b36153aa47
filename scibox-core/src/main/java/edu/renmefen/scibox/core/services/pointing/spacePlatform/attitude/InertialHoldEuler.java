/*
 * Gives a constant inertial attitude. It is built once from ZYZ Euler angles and returned
 * unchanged for any requested time.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.attitude;

import edu.renmefen.scibox.core.definition.frames.PlatformID;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.SCAttitudeBase;
import edu.renmefen.si.core.services.geometry.EulerAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class InertialHoldEuler extends SCAttitudeBase {

   MatrixXYZ hold;
   EulerAngle zyz;
   public InertialHoldEuler(String name, PlatformID id, EulerAngle zyz) {
      super(name, id);
      this.zyz = zyz;
      // The rotations are composed in place: z by E1, then y by E2, then z by E3. Rotations do not
      // generally commute, so reordering these calls gives a different attitude.
      hold = MatrixXYZ.createZRotate(zyz.getE1());
      hold.yrot(zyz.getE2());
      hold.zrot(zyz.getE3());
   }

   @Override
   public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j) { return sc2j.setTo(hold); }
}
