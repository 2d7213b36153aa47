/*
 * Builds a time-varying rotation for a horizontal frame at a surface point. getMatrixXYZ samples
 * the surface function at t, turns that point into an axis triad with getHCSToBodyFix, then
 * combines it by LXM with the body transform's matrix at the same t.
 */
package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class HCSt extends MatrixXYZFunctionBase
{
	/**
	 * Shared frame ID for every instance, passed to the base with the body transform's target
	 * frame.
	 */
	public static final FrameID ID = new FrameIDBase("HorizontalCoordinateSystem");

	protected CelestialBody body;
	private VecUTPFunction surface;

	public HCSt(CelestialBody body, VecUTPFunction surface)
	{
		super(ID, body.getBodyTransform().getTargetFrame());	
		this.body = body;
		this.surface = surface;
	}

	protected HCSt(CelestialBody body)
	{
		super(ID, body.getBodyTransform().getTargetFrame());
		this.body = body;
	}

	@Override
	public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
	{
		// The surface is evaluated at the same t as the body transform, so both matrices refer to
		// one instant.
		VecUTP s = surface.getValue(t);
		//note - in ECEF, the surface point is the surface normal
		return getHCSToBodyFix(s.createXYZ(), buf).LXM(body.getBodyTransform().getMatrixXYZ(t));
	}


	/**
	 * z is the given normal and y is the normal crossed with UZ, so the result is orthonormal only
	 * for a unit normal. For example, normal (1,0,0) gives yn (0,-1,0) and xn (0,0,1).
	 */
	public static MatrixXYZ getHCSToBodyFix(VecXYZ ecefSurfaceNormal, MatrixXYZ buf) 
	{
		VecXYZ yn = VecXYZ.createCross(ecefSurfaceNormal, VecXYZ.UZ).norm();
		VecXYZ xn = VecXYZ.createCross(yn, ecefSurfaceNormal);
		return buf.setTo(xn, yn, ecefSurfaceNormal);
	}

}
