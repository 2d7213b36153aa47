/*
 * Variant of the base class for subclasses whose getXYZ may return null: the component, radius and
 * angle-separation views turn a null vector into NaN, and the spherical view returns null instead
 * of filling its buffer.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class VecXYZFunctionNullableBase extends VecXYZFunctionBase
{
	
	protected VecXYZFunctionNullableBase(FrameID frame)
	{
		super(frame);
	}

	@Override
	protected TimeFunction createX()
	{
		return new TimeFunctionBase("x")
		{
			@Override
			public double getValue(double t)
			{
				VecXYZ v = getXYZ(t);
				// A missing vector yields NaN because a double result cannot be null.
				return v != null ? v.x : Double.NaN;
			}
		};
	}

	@Override
	protected TimeFunction createY()
	{
		return new TimeFunctionBase("y")
		{
			@Override
			public double getValue(double t)
			{
				VecXYZ v = getXYZ(t);
				return v != null ? v.y : Double.NaN;
			}
		};
	}
	
	@Override
	protected TimeFunction createZ()
	{
		return new TimeFunctionBase("z")
		{
			@Override
			public double getValue(double t)
			{
				VecXYZ v = getXYZ(t);
				return v != null ? v.z : Double.NaN;
			}
		};
	}

	@Override
	protected TimeFunction createR()
	{
		return new TimeFunctionBase("r")
		{
			@Override
			public double getValue(double t)
			{
				VecXYZ v = getXYZ(t);
				return v != null ? v.R() : Double.NaN;
			}
		};
	}	
	
	@Override
	public AngleTimeFunction ceateAngleSep(final VecXYZFunction func2)
	{
		return new AngleTimeFunctionBase(){
			@Override
			public double getValue(double x)
			{
				// Example: if this function has no vector at x, NaN is returned without evaluating
				// func2; otherwise func2's result is checked for null as well.
				VecXYZ v1 = getXYZ(x);
				if(v1 == null)
					return Double.NaN;
				else
				{
					VecXYZ v2 = func2.getValue(x);
					if(v2 == null)
						return Double.NaN;
					else
						return v1.pitch(v2);
				}
			}};
	}

	@Override
	protected VecUTPFunction createUTP()
	{
		return new VecUTPFunctionBase(){
			@Override
			public VecUTP getUTP(double t, VecUTP buffer)
			{
				VecXYZ v = getXYZ(t);
				// Returns null rather than the buffer when no vector exists, so callers of utp()
				// must check for it.
				return v != null ? buffer.setTo(v) : null;
			}};
	}

}
