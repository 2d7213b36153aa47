/*
 * Models an attitude that turns at a constant rate about a fixed axis from an initial orientation,
 * built either from two timed orientations or from an axis and rate directly. getSC2J rebuilds the
 * rotation for the elapsed time and combines it with the initial orientation, using scratch
 * objects that each call overwrites. Static helpers estimate slew timing by iterating toward the
 * time at which a constant-rate slew from one attitude meets another, moving attitude.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.Quaternion;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class LinearRotation extends SCAttitudeBase
	{
	protected double t0;
	protected MatrixXYZ sc2j0;
	protected double rotationRate; 
	protected VecXYZ rotationAxis;	

	public LinearRotation(FrameID spacecraftID, double t1, MatrixXYZ sc2j1, double t2, MatrixXYZ sc2j2)
		{	
		// The field initializers for sc2j and rotation run before this body, so set can use them.
		this(spacecraftID);
		
		set(t1, sc2j1, t2, sc2j2);
		}
	
	public LinearRotation(FrameID spacecraftID, double t0, MatrixXYZ sc2j0, VecXYZ rotationAxis, double rotationRate)
		{
		this(spacecraftID);
		
		set(t0, sc2j0, rotationAxis, rotationRate);
		}
	
	protected LinearRotation(FrameID spacecraftID)
		{
		super("LinearRotation", spacecraftID);
		}
	
	protected void set(double t1, MatrixXYZ sc2j1, double t2, MatrixXYZ sc2j2)
		{
		// The relative rotation from sc2j1 to sc2j2 gives axis and angle; the rate is angle over
		// elapsed time, e.g. 0.5 rad over 100 s is 0.005 rad/s, so t2 must differ from t1.
		sc2j.setToTranspose(sc2j1).LXM(sc2j2);
		rotation.set(sc2j);
		
		set(t1, sc2j1, rotation.getAxis(), rotation.getAngle() / (t2 - t1));
		}
	
	private void set(double t0, MatrixXYZ sc2j0, VecXYZ rotationAxis, double rotationRate)
		{
		this.t0 = t0;
		this.sc2j0 = MatrixXYZ.create(sc2j0);
		this.rotationAxis = VecXYZ.create(rotationAxis);
		this.rotationRate = rotationRate;
		}
	
	public MatrixXYZ getInitialOrientation()
		{
		return sc2j0;
		}
	
	@Override
	public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j)
		{
		// At et = t0 the angle is zero and the result is sc2j0; at rate 0.005 rad/s, et = t0 + 40
		// turns 0.2 rad.
		rotation.set(rotationAxis, rotationRate * (et - t0));
		rotation.getMatrix(sc2j);
		
		sc2j.MXR(sc2j0);
		return sc2j;
		}
	
	/**
	 * Scratch shared by set and getSC2J, so one instance must not serve overlapping calls.
	 */
	private MatrixXYZ	sc2j = new MatrixXYZ();
	private AxisAngle	rotation = new AxisAngle(VecXYZ.UZ, 0);
	
	@Override	
	public String toString()
		{
		return super.toString() + "," + sc2j0.toString();
		}

	/**
	 * Quaternion of the rotation taking the first orientation to the second, from
	 * transpose(scToj1) combined with scToj2.
	 */
	public static Quaternion getTransition(MatrixXYZ scToj1, MatrixXYZ scToj2)
		{
		MatrixXYZ j1Tosc = MatrixXYZ.createTranspose(scToj1);

		j1Tosc.LXM(scToj2);
		
		return new Quaternion(j1Tosc);
		}
	
	public VecXYZ getRotationAxis()
		{
		return rotationAxis;
		}
	
	public double getRotationRate()
		{
		return rotationRate;
		}
	
	// latest time a slew can start and still be completed by tStable
	public static double estimageTSent(double tStable, SCAttitude beginAttitude, SCAttitude targetAttitude, double SLEW_RATE, double epsilon)
		{
		// Searches backwards: starts from the target orientation at tStable and uses a negative
		// rate, so estimates fall before tStable.
		return estimateSettleTime(tStable, targetAttitude.getSC2J(tStable, new MatrixXYZ()), beginAttitude, -Math.abs(SLEW_RATE), epsilon);
		}
	
	// earliest time that a slew started at tSend will be completed
	public static double estimateStableTime(double tSend, SCAttitude beginAttitude, SCAttitude targetAttitude, double SLEW_RATE, double epsilon)
		{
		return estimateSettleTime(tSend, beginAttitude.getSC2J(tSend, new MatrixXYZ()), targetAttitude, Math.abs(SLEW_RATE), epsilon);
		}
	
	/*
	 * returns an et time, with accuracy epsilon, at which a slew from sc2j0 at t0 with SLEW_RATE reaches the gnc attitude
	 */
	public static double estimateSettleTime(double t0, MatrixXYZ sc2j0, SCAttitude gnc, double SLEW_RATE, double epsilon)
		{
		MatrixXYZ slew = MatrixXYZ.create();
		
		// Fixed-point search: t1 = t0 + angle(sc2j0 to gnc at t2) / rate, then t2 = t1 and repeat;
		// e.g. 0.3 rad at 0.01 rad/s gives t0 + 30, and if the target has moved to 0.32 rad by
		// then, t0 + 32. SLEW_RATE must be nonzero.
		double	t2 = t0;
		MatrixXYZ sc2j2 = gnc.getSC2J(t2, new MatrixXYZ());
		slew.setToTranspose(sc2j0).LXM(sc2j2);
		AxisAngle axis = new AxisAngle(slew);
		double	t1 = t0 + Math.abs(axis.getAngle())/SLEW_RATE;
		
		// Also stops once successive estimates stop getting closer, so it cannot loop forever.
		double lastDt = Double.POSITIVE_INFINITY;
		for (double dt = t1 - t2; Math.abs(dt) > epsilon && Math.abs(dt) < lastDt; dt = t1 - t2)
			{
			lastDt = Math.abs(dt);
			t2 = t1;
			sc2j2 = gnc.getSC2J(t2, sc2j2);
			slew.setToTranspose(sc2j0).LXM(sc2j2);
			axis.set(slew);
			t1 = t0 + Math.abs(axis.getAngle())/SLEW_RATE;
			}
		
		// Returns the smaller of the last two estimates.
		if (t2 < t1)	return t2;
		else return t1;
		}
	}
