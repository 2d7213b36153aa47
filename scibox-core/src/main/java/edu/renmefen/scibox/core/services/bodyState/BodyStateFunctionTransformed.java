/*
 * Wraps a body-state function and re-expresses each state in another frame by applying the
 * transform's matrix at the same time. The result keeps the wrapped function's center, target,
 * source and window, but reports the transform's target frame.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class BodyStateFunctionTransformed extends BodyStateFunctionBase {
	FrameTransformFunction transform;
	BodyStateFunction func;
	MatrixXYZ rot = MatrixXYZ.create();
	BodyState state = new BodyState();

	double tLast = Double.NEGATIVE_INFINITY;
	
	public BodyStateFunctionTransformed(FrameTransformFunction transform , BodyStateFunction func) {
		super(func.getCenterID(), func.getTargetID(), transform.getTargetFrame(), func.getSource(), func.getTWindow());
		this.transform = transform;
		this.func = func;
	}

	@Override
	public BodyState getBodyState(double et, BodyState buf) {
		// A repeat call with the same et copies the cached state; the negative-infinity start
		// forces the first computation, and a NaN et never matches.
		if (et != tLast) {
			transform.getMatrixXYZ(et, rot);
			func.getBodyState(et, state);
			state.transform(rot);
			tLast = et;
		}
		return buf.setTo(state);
	}
}
