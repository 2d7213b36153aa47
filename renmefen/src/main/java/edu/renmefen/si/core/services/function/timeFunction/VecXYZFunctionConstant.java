/*
 * Time-invariant vector function: getXYZ ignores t and writes the vector given at construction
 * into the caller's buffer.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.VecXYZ;

public class VecXYZFunctionConstant extends VecXYZFunctionBase
{

	private VecXYZ v0;
	
	public VecXYZFunctionConstant(FrameID frame, VecXYZ v0)
	{
		super(frame);
		this.v0 = VecXYZ.create(v0);
	}
	@Override
	public VecXYZ getXYZ(double t, VecXYZ v)
	{
		return v.setTo(v0);
	}
	
	public VecXYZ getValue()
	{
		return VecXYZ.create(v0);
	}	
}
