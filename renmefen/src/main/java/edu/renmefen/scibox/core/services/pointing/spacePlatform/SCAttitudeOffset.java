/*
 * Applies a fixed axis-angle offset to another attitude: each orientation from the base is
 * right-multiplied by the offset's matrix.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class SCAttitudeOffset extends SCAttitudeBase
	{
	SCAttitude base;
	AxisAngle offset;
	MatrixXYZ rot;

	public SCAttitudeOffset(String name, SCAttitude base, AxisAngle offset)
		{
		super(name, base.getSourceFrame());
		this.base = base;
		this.offset = offset;
		// The matrix is computed once here, so getSC2J never reads offset again.
		this.rot = offset.getMatrix(new MatrixXYZ());
		}

	@Override
	public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j)
		{
		base.getSC2J(et, sc2j).MXR(rot);
		return sc2j;
		}
	
	public SCAttitude getBase()
		{
		return base;
		}
	
	public AxisAngle getOffset()
		{
		return offset;
		}
	}
