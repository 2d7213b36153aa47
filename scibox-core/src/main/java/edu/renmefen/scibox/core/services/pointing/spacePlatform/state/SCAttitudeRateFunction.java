/*
 * Estimates the spacecraft's angular rate by finite difference. Each call samples the attitude at
 * t and at t+dt, forms the relative rotation between the two samples and divides its angle by dt.
 * getValue returns the scalar rate, and getRotationRate returns a vector along the rotation axis.
 * The matrices and quaternion are scratch fields reused by every call, so one instance should not
 * serve concurrent callers.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.state;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.Quaternion;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SCAttitudeRateFunction extends TimeFunctionBase {

   SCAttitude acs;
   MatrixXYZ sc2j1 = MatrixXYZ.create();
   MatrixXYZ sc2j2 = MatrixXYZ.create();

   Quaternion q = new Quaternion();

   private double dt;

   public SCAttitudeRateFunction(SCAttitude acs, double dt) {
      super("SC angular rate");
      this.acs = acs;
      // dt is the difference step. A dt of zero makes the returned rate non-finite.
      this.dt = dt;
   }

   public void set(SCAttitude acs) {
      this.acs = acs;
   }

   @Override
   public double getValue(double t) {
      acs.getSC2J(t, sc2j1);
      acs.getSC2J(t + dt, sc2j2);
      // sc2j1 is overwritten with the product of its transpose and sc2j2, which is the relative
      // rotation between the two samples. After this line it no longer holds the attitude at t.
      sc2j1.transpose().LXM(sc2j2);
      return q.setTo(sc2j1).getRotationAngle()/dt;
   }

   public VecXYZ getRotationRate(double t, VecXYZ v) {
      acs.getSC2J(t, sc2j1);
      acs.getSC2J(t + dt, sc2j2);
      sc2j1.transpose().LXM(sc2j2);
      q.setTo(sc2j1);
      q.getRotationAxis(v);
      // The axis is scaled by angle/dt to give the rate vector, and v is filled and returned.
      return v.scale(q.getRotationAngle()/dt);

   }

}
