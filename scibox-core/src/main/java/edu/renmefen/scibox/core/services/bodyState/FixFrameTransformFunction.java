/*
 * Frame transform whose matrix can be read directly, with no time argument.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public interface FixFrameTransformFunction extends FrameStateFunction {
	MatrixXYZ getFrameTransform();
}
