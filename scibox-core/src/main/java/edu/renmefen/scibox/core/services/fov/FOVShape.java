package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.geometry.VecUTP;

public interface FOVShape {

	/**
	 * Tests one line of sight, in the UTP form that findWithinFOV tracks over time.
	 */
	public boolean contains (VecUTP los);

	/**
	 * Search the monotonous Window for line of sight in the field of view
	 * @param targetDirection VecUTPFunction
	 * @param monotonousWindow TWindow
	 * @param tolerence double
	 * @param result TWindowVector
	 * @return boolean
	 */
	public boolean findWithinFOV (VecUTPFunction targetDirection, TWindow monotonousWindow, double tolerence, TWindowVector result);
}
