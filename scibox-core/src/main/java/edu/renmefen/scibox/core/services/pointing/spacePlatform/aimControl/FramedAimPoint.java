package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Aim at a fixed direction given in a frame that moves with time (e.g. an orbit frame)
 *
 */
public class FramedAimPoint extends AimBase
{
	private MatrixXYZFunction frame;
	private VecXYZ v;

	/**
	 * @param name aim name
	 * @param frame matrix from the moving frame into inertial axes (its columns are the frame's axes)
	 * @param v fixed vector in the moving frame; it is copied, so later changes to it do not move the aim
	 */
	public FramedAimPoint(String name, MatrixXYZFunction frame, VecXYZ v)
	{
		super(name);
		this.frame = frame;
		this.v = VecXYZ.create(v);
	}

	/**
	 * Rotates the fixed vector into inertial axes with the frame's matrix at t. The rotation keeps
	 * its length, so a unit vector gives a unit aim.
	 */
	@Override
	public VecXYZ getXYZ(double t, VecXYZ buf)
	{
		return buf.setToMXV(frame.getMatrixXYZ(t), v);
	}
}
