package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * A field of view bounded by a polygon given by its vertices.
 *
 *
 */
public interface PolygonFieldOfView	 extends FieldOfView {

	/**
	 * PolygonFOV returns its own array. FanFOV returns null.
	 */
	public VecXYZ[] getVertices ();

        /**
         * Returns false and leaves result unchanged for every input.
         */
        @Override
	public default boolean findWithinFOV (VecUTPFunction targetDirection, TWindow monotonousWindow, double tolerence, TWindowVector result) {
		// TODO: implement this
		return false;
	}
}
