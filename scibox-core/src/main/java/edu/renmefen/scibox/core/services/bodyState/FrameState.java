/*
 * Holds an orientation matrix and a rate matrix; it has no methods.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class FrameState {
	MatrixXYZ orientation;
	MatrixXYZ rate;
}
