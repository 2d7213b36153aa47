package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.util.Collection;

/**
 * A field of view: a {@linkplain FOVShape} that can also test directions given as
 * {@linkplain VecXYZ} and create sampling points along its boundary.
 *
 *
 */
public interface FieldOfView extends FOVShape {

	/**
	 * Test if the given direction is in the FOV
	 * @param u VecXYZ
	 * @return boolean
	 */
	public boolean contains (VecXYZ u);

	@Override
	public boolean contains (VecUTP los);

	@Override
	public boolean findWithinFOV (VecUTPFunction targetDirection, TWindow monotonousWindow, double tolerence, TWindowVector result);

	/**
	 * Create a list of sampling point vectors along the boundary of the
	 * field of view, spaced by about <code>stepSize</code> in angle.
	 * TODO: adding a FilledSolid FOV method
	 * @param stepSize double
	 * @return Collection<VecXYZ>
	 *
	 */
	public Collection<VecXYZ> createSamplingPoint (double stepSize);

	// TODO: test left/right
	public enum SamplingDirection {
		/**
		 * RightHand fills sampling buffers forward from index 0. LeftHand fills them backward from
		 * the last index.
		 */
		RightHand(1), LeftHand(-1);

		private int	direction;

		private SamplingDirection(int direction) {
			this.direction=direction;
		}

		/**
		 * Index step, +1 or -1, used when filling FOVSamplingVector.v.
		 */
		public int direction () {return direction; }
	}
}
