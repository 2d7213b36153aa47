/*
 * Time-dependent matrix from a source frame to a target frame. Its factories chain two transforms
 * into one, and the frames of the result follow the product.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;

public interface FrameTransformFunction extends MatrixXYZFunction {	
	/**
	 * Narrows the return type so that the transpose is itself a frame transform.
	 */
	@Override FrameTransformFunction createTranspose();
	
	FrameTransformFunction createMXR  (FrameTransformFunction rightSide);	// M * R 
	FrameTransformFunction createMXRT (FrameTransformFunction rightSide);	// M * R.T
	FrameTransformFunction createLXM  (FrameTransformFunction leftSide);	// L * M 
	FrameTransformFunction createLTXM (FrameTransformFunction leftSide);	// L.T * M 

	@Override FrameID getSourceFrame();
	@Override FrameID getTargetFrame();
}
