package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBasis;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZBasis;

/**
 * a local time coordinate system 
 * 		its X is always pointed from the body center toward the sun, (ThetaS)
 * 			or subsolar point in phi-coordinates (but different in a subtle way)
 * 		its Y is always perpendicular to the z-axis of the target body
 * 		its Z completes the right handed triad, in the plane of X and the body's z-axis
 * 
 */
public class LocalTime extends MatrixXYZFunctionBasis
{

	CelestialBody body;
	private BodyStateFunction sunToBody;

	/**
	 * @param ssbody SSBody object supplying the body and its sun-to-body state
	 */
	public LocalTime(SSBody ssbody)
	{
		// The frame ID is the body ID plus "-LocalTime". The source frame is the target frame of
		// BCF2BCI.
		super(new FrameIDBase(ssbody.getBodyID() + "-LocalTime"), ssbody.BCF2BCI().getTargetFrame());
		body = ssbody.getBody();
		sunToBody = ssbody.SunToBody();
	}


	@Override
	protected void setBasis(double t, VecXYZBasis basis)
	{
		// The sun-to-body position is negated to point from the body toward the sun.
		basis.xn.setToNegate((sunToBody.getBodyState(t).position)).norm();
		// zn holds the body's z axis only temporarily, to build yn.
		body.getBodyTransform().getMatrixXYZ(t).getZ(basis.zn);
		// This is undefined when the sun direction lies along the body's z axis.
		basis.yn.setToCross(basis.zn, basis.xn).norm();
		// z is rebuilt orthogonal to x, staying in the plane of x and the body's z axis.
		basis.zn.setToCross(basis.xn, basis.yn);
	}

}
