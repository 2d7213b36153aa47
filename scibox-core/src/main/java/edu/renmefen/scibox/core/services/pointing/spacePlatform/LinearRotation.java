/*
 * Models an attitude that turns at a constant rate about a fixed axis, starting from orientation
 * sc2j0 at time t0. The axis and rate are either given directly or derived from two orientations
 * at two times. getSC2J reuses one AxisAngle held by the instance, so concurrent calls on one
 * object share it. Static helpers estimate when a slew between two attitudes ends, or when it must
 * begin.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.Quaternion;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class LinearRotation extends SCAttitudeBase{

	protected double t0;
	protected MatrixXYZ sc2j0;

	protected double rotationRate;
	protected VecXYZ rotationAxis;

	private MatrixXYZ sc2j;
	private AxisAngle rotation;

	/**
	 * Example: sc2j2 is sc2j1 turned 0.2 rad about z, and t2 - t1 = 100, giving axis z and a rate
	 * of 0.002 rad/s. If t2 equals t1, the double division yields an infinite or NaN rate.
	 */
	public LinearRotation(FrameID spacecraftID, double t1, MatrixXYZ sc2j1, double t2, MatrixXYZ sc2j2) {
		this(spacecraftID);
		set( t1, sc2j1, t2, sc2j2);
	}

	public LinearRotation(FrameID spacecraftID, double t0, MatrixXYZ sc2j0, VecXYZ rotationAxis, double rotationRate) {
		this(spacecraftID);
		set( t0, sc2j0, rotationAxis, rotationRate);
	}

	protected LinearRotation(FrameID spacecraftID) {
		super( "LinearRotation" , spacecraftID);
		sc2j = new MatrixXYZ();
		rotation = new AxisAngle(VecXYZ.UZ,0.0);
	}

	protected void set(double t1, MatrixXYZ sc2j1, double t2, MatrixXYZ sc2j2) {

		// TODO this should be a call to ATP...
		sc2j.setToTranspose(sc2j1).LXM(sc2j2);
		// The relative rotation between the two orientations, held in the shared buffer, becomes
		// an axis and a total angle. The rate spreads that angle evenly over t2 - t1.
		rotation.set(sc2j);

		set( t1, sc2j1, rotation.getAxis(), rotation.getAngle() / (t2 - t1));
	}

	private void set(double t0, MatrixXYZ sc2j0, VecXYZ rotationAxis, double rotationRate ) {
		this.t0 = t0;
		this.sc2j0 = MatrixXYZ.create(sc2j0);
				
		this.rotationAxis = VecXYZ.create(rotationAxis); 
		this.rotationRate = rotationRate;
	}
	
	public MatrixXYZ getInitialOrientation() {
		return sc2j0;
	}

	public MatrixXYZ getSC2J( double et, MatrixXYZ sc2j) {
		// The angle grows linearly from t0 and is negative before t0. Example: a rate of 0.002
		// with et - t0 = 50 gives 0.1 rad.
		rotation.set(rotationAxis, rotationRate * (et - t0));
		rotation.getMatrix(sc2j);
		// At et = t0 the angle is zero, so the result reduces to sc2j0.
		sc2j.MXR(sc2j0);
		return sc2j;
	}
	
	
	public String toString() {
		return super.toString() + "," + sc2j0.toString();
	}
	
	/**
	 * Returns the quaternion of the relative rotation from scToj1 to scToj2, formed the same way
	 * as in the two-orientation set.
	 */
	public static Quaternion getTransition(MatrixXYZ scToj1, MatrixXYZ scToj2) {
		MatrixXYZ j1Tosc = MatrixXYZ.createTranspose(scToj1);
		j1Tosc.LXM(scToj2);
		return new Quaternion( j1Tosc);
	}

   public VecXYZ getRotationAxis() {
     return rotationAxis;
   }
   
   public double getRotationRate() {
     return rotationRate;
   }
   
   
	/**
	 * Runs the settle search backward from tStable. It starts at the target orientation at tStable
	 * and negates the rate, so each estimate falls before tStable while beginAttitude is evaluated
	 * there.
	 */
	public static double estimageTSent( double tStable, SCAttitude beginAttitude, SCAttitude targetAttitude, double SLEW_RATE, double epsilon) {
			return estimateSettleTime(tStable, targetAttitude.getSC2J(tStable, new MatrixXYZ()), beginAttitude, -Math.abs(SLEW_RATE), epsilon);
	}
	
	
	/**
	 * Forward version: starts from beginAttitude's orientation at tSend and estimates when
	 * targetAttitude is reached at the given rate.
	 */
	public static double estimateStableTime( double tSend, SCAttitude beginAttitude, SCAttitude targetAttitude, double SLEW_RATE, double epsilon) {
		return estimateSettleTime(tSend, beginAttitude.getSC2J(tSend, new MatrixXYZ()), targetAttitude, Math.abs(SLEW_RATE), epsilon);
}
	
	
	/**
	 * Fixed-point search. Estimate the arrival as t0 + slew angle / rate, re-evaluate gnc at that
	 * time, and repeat until successive estimates differ by at most epsilon. Example: 0.5 rad at
	 * 0.01 rad/s gives t0 + 50. The search also stops once successive estimates stop getting closer.
	 */
	public static double estimateSettleTime(double t0, MatrixXYZ sc2j0, SCAttitude gnc, double SLEW_RATE, double epsilon) {
		MatrixXYZ slew = MatrixXYZ.create();

		double t2 = t0;
		// The first guess uses gnc's orientation at t0 itself.
		MatrixXYZ sc2j2 = gnc.getSC2J(t2, new MatrixXYZ());
		slew.setToTranspose(sc2j0).LXM(sc2j2);

		AxisAngle axis = new AxisAngle(slew);

		double t1 = t0 + Math.abs(axis.getAngle()) / SLEW_RATE;
		double dt = (t1 - t2);

		// lastDt starts at infinity, so the first pass always runs when dt exceeds epsilon.
		// Example: 0.5 rad gives t0+50; if gnc is 0.52 rad away at t0+50, the next estimate is
		// t0+52 and dt = 2, and so on while |dt| keeps shrinking.
		double lastDt = Double.POSITIVE_INFINITY;
		while (Math.abs(dt) > epsilon && Math.abs(dt) < lastDt) {
			lastDt = Math.abs(dt);
			t2 = t1;
			// sc2j2 serves as the output buffer, so no new matrix is made on each pass.
			sc2j2 = gnc.getSC2J(t2, sc2j2);
			slew.setToTranspose(sc2j0).LXM(sc2j2);
			axis.set(slew);

			t1 = t0 + Math.abs(axis.getAngle()) / SLEW_RATE;
			dt = (t1 - t2);
		}
		// Returns the earlier of the last two estimates.
		if( t2 < t1 ) return t2;

		return t1;
	}

}// end class LinearRotation
